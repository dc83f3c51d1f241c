/*
 * Binds a list of ClmBookBroherageGetSet rows to a list view, inflating book_brokerage_row once
 * per recycled view and filling six cells from getCEXCHANGE through getNFARLOTBROK. A ViewHolder
 * stored in each view's tag means the six findViewById lookups run only when a row is first
 * inflated. Each getView call reads the shared Constants.isDarkMOdeOn flag together with row
 * parity to choose the background. The adapter keeps the caller's list itself, so changes the
 * caller makes to it appear after notifyDataSetChanged.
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

import java.util.List;

public class CustAdaBookBrokerage extends BaseAdapter {

    private final int[] colors = new int[] { 0xaa000000, 0xaa5F5F5F};
    /**
     * This is a raw List holding the caller's instance. getView casts each element to
     * ClmBookBroherageGetSet, so any other element type throws ClassCastException there.
     */
    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");

    public CustAdaBookBrokerage(Activity activity, List<ClmBookBroherageGetSet> items) {
        this.activity = activity;
        this.items = items;
        // -1 marks no selection until setSelectedIndex is called.
        this.selectedIndex = -1;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // indexOf returns the first equal element, so with duplicate items the id can be lower
        // than position. A position past the end throws in getItem before indexOf runs.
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
        // convertView is null only when the list has no row to recycle. Otherwise the holder kept
        // in its tag is reused.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.book_brokerage_row, null);
            holder = new ViewHolder();

            holder.exchange = (TextView) vi
                    .findViewById(R.id.lblExchange);
            holder.jobPercent = (TextView) vi
                    .findViewById(R.id.lblJobPer);
            holder.jobMin = (TextView) vi
                    .findViewById(R.id.lblJobMin);
            holder.scripName = (TextView) vi
                    .findViewById(R.id.lblScripName);
            holder.lotBrokerage = (TextView) vi
                    .findViewById(R.id.lblLotBrokerage);
            holder.farLotBrokerage = (TextView) vi
                    .findViewById(R.id.lblfarLotBrokerage);


            // The else branch reads this tag back. Without it, a recycled row would give a null
            // holder.
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // In dark mode, odd positions get #525050 and even ones #000000, so position 3 is grey and
        // position 4 is black. In light mode both parities are white. The colour is set on every
        // call because a recycled row keeps its old background.
        if(Constants.isDarkMOdeOn == true){
            if (position % 2 == 1) {
                vi.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#000000"));
            }
        }else{
            if (position % 2 == 1) {
                vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }



        ClmBookBroherageGetSet data = (ClmBookBroherageGetSet) getItem(position);
        holder.exchange.setText(data.getCEXCHANGE());
        holder.jobPercent.setText(data.getNJOBBPERCENT());
        holder.jobMin.setText(data.getNJOBBMIN());
        // The book type value goes into the cell held as scripName (lblScripName).
        holder.scripName.setText(data.getCBOOKTYPE());
        holder.lotBrokerage.setText(data.getNLOTBROK());
        holder.farLotBrokerage.setText(data.getNFARLOTBROK());
        return vi;
    }

    private class ViewHolder {
        public TextView exchange;
        public TextView jobPercent;
        public TextView jobMin;
        public TextView scripName;
        public TextView lotBrokerage;
        public TextView farLotBrokerage;
    }
}
