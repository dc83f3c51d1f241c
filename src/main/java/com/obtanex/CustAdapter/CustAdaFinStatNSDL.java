/*
 * Feeds a list view with ledger entries and narrows them by search text on voucher or narration.
 * Filtering works as in the CDSL adapter: the caller's list is cleared and refilled from a copy
 * taken at construction, then the view is told to redraw. getView reuses rows through a holder in
 * the view tag. It reformats the date text, picks the credit or debit amount, and shows the
 * balance in a Button coloured by sign. Narration is cut to 10 characters. No catch-all surrounds
 * the amount parsing here, so bad numeric text escapes from getView.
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustAdaFinStatNSDL extends BaseAdapter {

    private final int colors[] = new int[] {0xAA000000, 0xAA5F5F5F};

    public final Activity activity;

    /**
     * The caller's own list; filter rewrites it in place.
     */
    public final List ledgers;

    /**
     * Two fixed decimals with no grouping, so 250 becomes 250.00.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");

    private int selectedColor = Color.parseColor("#525050");
    /**
     * Full copy of the entries taken at construction, the source for every filter call.
     */
    private ArrayList<NSDLLedger> arraylist;
    private int selectedIndex;

    public CustAdaFinStatNSDL(Activity activity, List<NSDLLedger> ledgers) {
        this.activity = activity;
        this.ledgers = ledgers;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<NSDLLedger>();
        this.arraylist.addAll(ledgers);
    }
    /**
     * Lowercases the query with the default locale and keeps each stored entry whose voucher or
     * narration satisfies AppUtils.matchesQuery, in stored order. A null query throws at
     * toLowerCase.
     */
    public void filter(String textLength) {
        //Set the parameter passed as lowercase
        textLength = textLength.toLowerCase(Locale.getDefault());
        ledgers.clear();
        // An empty query brings back every stored entry.
        if (textLength.length()==0) {
            ledgers.addAll(arraylist);
        }
        else{
                for (NSDLLedger cc:arraylist) {
                    // Keep entries whose voucher or narration matches the search text
                    if((AppUtils.matchesQuery(cc.getVoucher(),textLength)) ||(AppUtils.matchesQuery(cc.getNarr(),textLength))){
                        ledgers.add(cc);
                    }
                }
        }
        // Tells the list view that count and contents changed, so it redraws.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() { return  ledgers.size(); }

    @Override
    public Object getItem(int position) { return ledgers.get(position); }

    /**
     * Returns the first index of an equal entry, so duplicates share one id.
     */
    @Override
    public long getItemId(int position) { return ledgers.indexOf(getItem(position)); }

    /**
     * Caches the row's views, including the balance Button, so that reused rows skip lookups.
     */
    public class ViewHolder {
        public TextView dateView;
        public TextView voucherView;
        public TextView drCrView;
        public Button balanceButton;
        public TextView narrView;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;

        // Inflates and tags a new row only when none is offered for reuse; otherwise it reads the
        // holder from the tag.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.nsdl_fin_stat_rows, null);

            holder = new ViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.lblNSDate);
            holder.voucherView = (TextView) convertView.findViewById(R.id.lblNSVoucher);
            holder.drCrView = (TextView) convertView.findViewById(R.id.lblNSDrCrBal);
            holder.balanceButton = (Button) convertView.findViewById(R.id.lblNSBalance);
            holder.narrView = (TextView) convertView.findViewById(R.id.NSNarr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Dark mode alternates grey odd rows and black even rows; light mode uses white for both.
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
        NSDLLedger ledger = (NSDLLedger) getItem(position);
        String inputFormat_pattern = ledger.getDate().toString();

        // Formats as two-digit day, a comma, the abbreviated month name in the default locale, a
        // space, then the four-digit year.
        String required_pattern = "%1$td,%1$tb %1$tY";

        // Expects year-month-day text joined by hyphens; a new formatter is built for each row.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date_value;
        // If parsing fails, the date view shows the entry's date text as it was given.
        try {
            date_value = inputFormat.parse(inputFormat_pattern);
            String output = String.format(required_pattern,date_value);
            holder.dateView.setText(output);
        } catch (ParseException e) {
            holder.dateView.setText(inputFormat_pattern);
        }
        holder.voucherView.setText(ledger.getVoucher());
        // Credit, debit and balance must hold numeric text: no catch surrounds these parses, so a
        // non-numeric or null value throws out of getView. A non-zero credit is shown in blue, or
        // lighter blue in dark mode; otherwise the debit is shown in red.
        if(Double.parseDouble(ledger.getCrBal()) != 0) {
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
        // A negative balance shows its absolute value on green, so -80.5 reads 80.50; a positive
        // one shows on red; zero shows 0.00 on a transparent background with text matching the
        // theme.
        if (Double.parseDouble(ledger.getBalance()) < 0) {
            holder.balanceButton.setText(String.valueOf(nl.format(Math.abs((Double.parseDouble(ledger.getBalance()) * 100D / (double) 100)))));
            holder.balanceButton.setBackgroundResource(R.color.green);
            holder.balanceButton.setTextColor(Color.WHITE);
            // Every branch sets the same padding, so a reused button looks the same whatever it
            // showed before.
            holder.balanceButton.setPadding(5, 5, 5, 5);
            holder.balanceButton.setCompoundDrawablePadding(10);
        }
        else if (Double.parseDouble(ledger.getBalance()) > 0) {
            holder.balanceButton.setText(String.valueOf(nl.format((Double.parseDouble(ledger.getBalance()) * 100D / (double) 100))));
            holder.balanceButton.setBackgroundResource(R.color.red);
            holder.balanceButton.setTextColor(Color.WHITE);
            holder.balanceButton.setPadding(5, 5, 5, 5);
            holder.balanceButton.setCompoundDrawablePadding(10);
        }else {
            holder.balanceButton.setText("0.00");
            holder.balanceButton.setBackgroundColor(Color.TRANSPARENT);
            holder.balanceButton.setTextColor(Constants.isDarkMOdeOn ? Color.WHITE : Color.BLACK);
            holder.balanceButton.setPadding(5, 5, 5, 5);
            holder.balanceButton.setCompoundDrawablePadding(10);
        }
        // Narration longer than 10 characters is cut to its first 10.
        if (Integer.valueOf(ledger.getNarr().length()) > 10) {
            holder.narrView.setText(ledger.getNarr().substring(0,10));
        } else {
            holder.narrView.setText(ledger.getNarr());
        }
        return convertView;
    }
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
