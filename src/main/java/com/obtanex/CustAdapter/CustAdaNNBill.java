/*
 * Adapts FinNNBillGetSet rows to layout_nnbill_row views and filters them by scrip code or name.
 * It uses a live caller list plus a constructor snapshot that filter rebuilds from. Each bind
 * reads the third '|' field of Constants.LongPressData to decide whether the type and price cells
 * show. It then picks a single debit line, a single credit line, or a debit line plus a separate
 * credit row, depending on which quantities are "0". Binding runs inside a try block, so a failure
 * part way leaves the view as bound so far, and that view is still returned.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaNNBill extends BaseAdapter {

    public final Activity activity;
    /**
     * Same list object the caller passed in; filter clears and refills it, so its contents change
     * under the caller.
     */
    public final List items;

    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };

    /**
     * Copy of every row at construction time; filter always rebuilds items from this copy.
     */
    private ArrayList<FinNNBillGetSet> arraylist;

    public CustAdaNNBill(Activity activity, List<FinNNBillGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        arraylist = new ArrayList<FinNNBillGetSet>();
        arraylist.addAll(items);
    }

    public void filter(String charText) {
        // Device-locale lowercasing; a null query throws here, before items is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (FinNNBillGetSet tListF : arraylist) {
                // Keeps rows whose scrip code or scrip name AppUtils.matchesQuery accepts, in
                // snapshot order; an empty query instead restores the whole snapshot.
                if (AppUtils.matchesQuery(tListF.get_scripCode(), charText)
                        || AppUtils.matchesQuery(tListF.get_scripName(), charText)) {
                    items.add(tListF);
                }
            }
        }
        notifyDataSetChanged();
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
        // indexOf compares with equals, so duplicate rows share the id of the first one.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            final LayoutInflater inflater = activity.getLayoutInflater();

            final ViewHolder holder;

            // Only a newly inflated view looks up its widgets, including the credit row container
            // l and its three labels, and stores them in the holder tag for reuse.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.layout_nnbill_row, null);

                holder = new ViewHolder();
                holder.a = (TextView) convertView
                        .findViewById(R.id.lblClientCode);
                holder.c = (TextView) convertView
                        .findViewById(R.id.lblDrCr);

                holder.f = (TextView) convertView
                        .findViewById(R.id.lblDrAmt);
                holder.d = (TextView) convertView
                        .findViewById(R.id.lblPrice);
                holder.e = (TextView) convertView
                        .findViewById(R.id.lblPrice2);
                holder.g = (TextView) convertView
                        .findViewById(R.id.lblCrAmt);
                holder.h = (TextView) convertView
                        .findViewById(R.id.txtExch);
                holder.b = (TextView) convertView
                        .findViewById(R.id.txtclientName);

                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(in.torvenor.sdk.kyc.R.id.layout);
                holder.l=(LinearLayout)convertView.findViewById(R.id.crLayout);
                holder.i=(TextView)convertView.findViewById(R.id.lblcrqty);
                holder.j=(TextView)convertView.findViewById(R.id.lblcrrt);
                holder.k=(TextView)convertView.findViewById(R.id.lblcramt);
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on each bind because recycled views carry the old background. Dark mode
            // alternates #525050 on odd and #000000 on even positions; light mode is white
            // throughout.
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

            FinNNBillGetSet listF = (FinNNBillGetSet) getItem(position);

            // A split limit of -1 keeps trailing empty fields, so "A|B|FU" gives true and "A|B|"
            // gives an empty third field and false. Fewer than three fields throws
            // ArrayIndexOutOfBoundsException, which is caught below before anything on the row is
            // set.
            final boolean isFu = Constants.LongPressData.split("\\|", -1)[2].trim()
                    .contains("FU");
            // Price and type text are set only in the FU case. Their colour follows the trimmed
            // type's suffix: CO as #FF00DF, PO as #00B300, otherwise white or black by mode.
            if (isFu) {

                holder.c.setVisibility(View.VISIBLE);
                holder.d.setVisibility(View.VISIBLE);
                holder.e.setVisibility(View.VISIBLE);
                holder.a.setText(listF.get_scripCode());
                holder.b.setText(listF.get_scripName());
                holder.h.setText("TT : " + listF.get_drCrMarker());

                if (listF.get_ot().trim().endsWith("CO")) {
                    holder.d.setText(listF.get_price());
                    holder.c.setText(listF.get_ot());
                    holder.d.setTextColor(Color.parseColor("#FF00DF"));
                    holder.c.setTextColor(Color.parseColor("#FF00DF"));
                } else if (listF.get_ot().trim().endsWith("PO")) {

                    holder.d.setText(listF.get_price());
                    holder.c.setText(listF.get_ot());
                    holder.d.setTextColor(Color.parseColor("#00B300"));
                    holder.c.setTextColor(Color.parseColor("#00B300"));
                } else {
                    if (Constants.isDarkMOdeOn) {
                        holder.d.setText(listF.get_price());
                        holder.c.setText(listF.get_ot());
                        holder.d.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.c.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        holder.d.setText(listF.get_price());
                        holder.c.setText(listF.get_ot());
                        holder.d.setTextColor(Color.parseColor("#000000"));
                        holder.c.setTextColor(Color.parseColor("#000000"));
                    }
                }

                // The quantity branch below sets e, f and g on every path, so these three values
                // are replaced before the view is returned.
                holder.e.setText(listF.get_drCrQty());
                holder.f.setText(listF.get_drCrRate());
                holder.g.setText(listF.get_drCrAmt());

            }

            // Visibility of every optional view is set again on each bind, so a recycled row does
            // not keep the layout of the row it last showed.
            holder.l.setVisibility(View.VISIBLE);
            // Outside the FU case the type and price cells are GONE, so text left from an earlier
            // bind stays hidden.
            holder.c.setVisibility(isFu ? View.VISIBLE : View.GONE);
            holder.d.setVisibility(isFu ? View.VISIBLE : View.GONE);
            holder.e.setVisibility(View.VISIBLE);
            holder.a.setText(listF.get_scripCode());
            holder.b.setText(listF.get_scripName());
            holder.h.setText("TT : " + listF.get_drCrMarker());

            holder.c.setVisibility(isFu ? View.VISIBLE : View.GONE);
            holder.d.setVisibility(isFu ? View.VISIBLE : View.GONE);
            holder.e.setVisibility(View.VISIBLE);
            // Quantities are compared as exact strings, so "0.00" counts as non-zero; when both
            // are "0" the credit branch runs and shows "-0".
            if(listF.get_drQty().equalsIgnoreCase("0") || listF.get_crQty().equalsIgnoreCase("0")){
                // Only one side has a quantity: show it in the main row and hide the credit row
                if(!listF.get_drQty().equalsIgnoreCase("0"))
                {
                    // Debit-only case: the separate credit row is hidden, and the main line shows
                    // the debit quantity, rate and amount.
                    holder.i.setVisibility(View.GONE);
                    holder.j.setVisibility(View.GONE);
                    holder.k.setVisibility(View.GONE);
                    holder.l.setVisibility(View.GONE);
                    holder.e.setText(listF.get_drQty());
                    holder.f.setText(listF.get_drRate());
                    holder.g.setText(listF.get_drAmt());
                }else{
                    holder.i.setVisibility(View.GONE);
                    holder.j.setVisibility(View.GONE);
                    holder.k.setVisibility(View.GONE);
                    holder.l.setVisibility(View.GONE);
                    // Credit-only case: the credit quantity goes into the main line with a leading
                    // minus, e.g. crQty "25" displays as "-25".
                    holder.e.setText("-"+listF.get_crQty());
                    holder.f.setText(listF.get_crRate());
                    holder.g.setText(listF.get_crAmt());
                }
            }else{
                // Both sides non-zero: the main line keeps the debit figures. The credit row, made
                // visible below, shows the credit figures with the quantity prefixed by "-".
                holder.e.setText(listF.get_drQty());
                holder.f.setText(listF.get_drRate());
                holder.g.setText(listF.get_drAmt());

                holder.i.setText("-"+listF.get_crQty());
                holder.j.setText(listF.get_crRate());
                holder.k.setText(listF.get_crAmt());
                holder.l.setVisibility(View.VISIBLE);
                holder.i.setVisibility(View.VISIBLE);
                holder.j.setVisibility(View.VISIBLE);
                holder.k.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Exceptions from parsing LongPressData, from the getters or from view lookups stop
            // binding here; the view is returned in whatever state it reached.
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Records the index and requests a redraw.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's widgets: a to h for the main line and its header, and i to k with container
     * l for the separate credit row.
     */
    private class ViewHolder {
        public TextView a;
        public TextView b;
        public TextView c;
        public TextView d;
        public TextView e;
        public TextView f;
        public TextView g;
        public TextView h;

        public TextView i;
        public TextView j;
        public TextView k;
        public LinearLayout l;
    }

}
