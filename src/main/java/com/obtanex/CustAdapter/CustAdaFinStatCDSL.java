/*
 * Feeds a list view with ledger entries, one row per entry, and narrows that list by a search
 * text. The adapter shows and rewrites the list handed to its constructor. A copy taken at
 * construction stays the full set that filter draws from, and each filter call clears the shown
 * list, refills it and tells the view to redraw. getView reuses row views through a holder kept in
 * each view's tag, clears every field, then fills the date, voucher, credit or debit amount, a
 * colour-coded balance and a shortened narration. Any exception while building a row is caught, so
 * that row is left blank or half filled.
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
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaFinStatCDSL extends BaseAdapter {

    private final int colors[] = new int[] {0xAA000000, 0xAA5F5F5F};

    public final Activity activity;

    /**
     * The caller's own list, not a copy: filter clears and refills it, so the caller sees the
     * filtered contents too.
     */
    public final List ledgers;

    /**
     * Always two decimals and no grouping separator, so 1234.5 is shown as 1234.50.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");

    private int selectedColor = Color.parseColor("#525050");
    /**
     * Copy of the entries as given to the constructor. filter always rebuilds from it, so entries
     * added to the shown list later are dropped on the next filter call.
     */
    private ArrayList<CDSLLedger> arraylist;
    private int selectedIndex;

    public CustAdaFinStatCDSL(Activity activity, List<CDSLLedger> ledgers) {
        this.activity = activity;
        this.ledgers = ledgers;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<CDSLLedger>();
        this.arraylist.addAll(ledgers);
    }
    /**
     * Lowercases the query with the default locale, then keeps each stored entry for which
     * AppUtils.matchesQuery succeeds on narration or voucher; kept entries stay in stored order. A
     * null query throws at toLowerCase.
     */
    public void filter(String textLength) {
        //Set the parameter passed as lowercase
        textLength = textLength.toLowerCase(Locale.getDefault());
        ledgers.clear();
        // An empty query restores every stored entry.
        if (textLength.length()==0) {
            ledgers.addAll(arraylist);
        }
        else{
            for (CDSLLedger cc:arraylist) {
                // Keep entries whose narration or voucher matches the search text
                if((AppUtils.matchesQuery(cc.getNarr(),textLength)) ||(AppUtils.matchesQuery(cc.getVoucher(),textLength))){
                    ledgers.add(cc);
                }
            }
        }
        // Without this the list view would keep drawing from the old count and contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return  ledgers.size(); }

    @Override
    public Object getItem(int position) { return ledgers.get(position); }

    /**
     * Uses the first index of an equal entry, so every duplicate of an entry gets the id of the
     * first one.
     */
    @Override
    public long getItemId(int position) { return ledgers.indexOf(getItem(position)); }

    /**
     * Holds the row's text views so that a reused row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView dateView;
        public TextView voucherView;
        public TextView drCrView;
        public TextView balanceView;
        public TextView narrView;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;

        // Any exception from an entry, such as a non-numeric credit or balance string, is
        // swallowed. The rest of the row is then left blank.
        try {
            // A null convertView means no row is free for reuse, so a new row is inflated and its
            // holder stored in the tag; otherwise the holder is read back from the tag.
            if(convertView == null) {

                convertView = inflater.inflate(R.layout.cdsl_fin_stat_rows, null);

                holder = new ViewHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.lblCDDate);
                holder.voucherView = (TextView) convertView.findViewById(R.id.lblCDVoucher);
                holder.drCrView = (TextView) convertView.findViewById(R.id.lblCDDrCrBal);
                holder.balanceView = (TextView) convertView.findViewById(R.id.lblCDBalance);
                holder.narrView = (TextView) convertView.findViewById(R.id.CDNarr);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Dark mode paints odd rows grey and even rows black; light mode paints every row
            // white.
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
            // Fields are reset first because rows are reused: if a parse below throws, the row
            // shows blanks rather than the previous entry's values.
            holder.dateView.setText("");
            holder.voucherView.setText("");
            holder.drCrView.setText("");
            holder.balanceView.setText("");
            holder.balanceView.setBackgroundColor(Color.TRANSPARENT);
            holder.narrView.setText("");
            CDSLLedger ledger = (CDSLLedger) getItem(position);
            holder.dateView.setText(ledger.getDate().toString());

            holder.voucherView.setText(ledger.getVoucher());

            // A credit that parses to non-zero is shown in blue, or lighter blue in dark mode;
            // otherwise the debit is shown in red. For credit "0" and debit "150.00" the column
            // reads 150.00 in red.
            if (Double.parseDouble(ledger.getCrBal()) != 0) {
                holder.drCrView.setText(ledger.getCrBal());
                if (!Constants.isDarkMOdeOn) {
                    holder.drCrView.setTextColor(Color.parseColor("#0033cc"));
                } else {
                    holder.drCrView.setTextColor(Color.parseColor("#809fff"));
                }
            } else {
                holder.drCrView.setText(ledger.getDrBal());
                holder.drCrView.setTextColor(Color.parseColor("#FD3131"));
            }
            NumberFormat nl = amountFormat;
            // The balance sign picks the look: a negative balance shows its absolute value on
            // green, so -1234.5 becomes 1234.50; a positive one shows on red; zero shows 0.00 with
            // no background and text matching the theme.
            if (Double.parseDouble(ledger.getBalance()) < 0) {
                holder.balanceView.setText(String.valueOf(nl.format(Math.abs((Double.parseDouble(ledger.getBalance()) * 100D / (double) 100)))));
                holder.balanceView.setBackgroundResource(R.color.green);
                holder.balanceView.setTextColor(Color.WHITE);
                holder.balanceView.setCompoundDrawablePadding(10);
            } else if (Double.parseDouble(ledger.getBalance()) > 0) {
                holder.balanceView.setText(String.valueOf(nl.format((Double.parseDouble(ledger.getBalance()) * 100D / (double) 100))));
                holder.balanceView.setBackgroundResource(R.color.red);
                holder.balanceView.setTextColor(Color.WHITE);
                holder.balanceView.setCompoundDrawablePadding(10);
            } else {
                holder.balanceView.setText("0.00");
                holder.balanceView.setBackgroundColor(Color.TRANSPARENT);
                holder.balanceView.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
                holder.balanceView.setCompoundDrawablePadding(10);
            }
            // Narration longer than 30 characters is cut to its first 30; shorter text is shown
            // whole.
            if (Integer.valueOf(ledger.getNarr().length()) > 30) {
                holder.narrView.setText(ledger.getNarr().substring(0, 30));
            } else {
                holder.narrView.setText(ledger.getNarr());
            }
        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * Stores the index and triggers a redraw of the list.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

}
