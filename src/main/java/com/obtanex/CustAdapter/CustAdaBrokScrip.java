/*
 * Shows a list of ScripBrokGetSet entries, one scrip_broking_row per item, with cells filled from
 * getCEXCHANGE, getCSCRIPCODE and getCSCRIPNAME. A ViewHolder kept in each view's tag lets
 * recycled rows skip findViewById. Every getView call sets the background from the shared
 * Constants.isDarkMOdeOn flag and row parity. The constructor's list is used as the data source
 * without copying.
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

public class CustAdaBrokScrip extends BaseAdapter {

    private final int[] colors = new int[] { 0xaa000000, 0xaa5F5F5F};
    /**
     * The caller's list is held by reference. getView casts each entry to ScripBrokGetSet, so
     * other element types throw ClassCastException.
     */
    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");

    public CustAdaBrokScrip(Activity activity, List<ScripBrokGetSet> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
    }


    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    public long getItemId(int position) {
        // indexOf finds the first equal entry, so equal entries report the same id.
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
        // Only an unrecycled call inflates and builds a holder. A recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.scrip_broking_row, null);
            holder = new ViewHolder();

            holder.exchange = (TextView) vi
                    .findViewById(R.id.lblExchange);
            holder.scripCode = (TextView) vi
                    .findViewById(R.id.lblscripCode);
            holder.scripName = (TextView) vi
                    .findViewById(R.id.lblScripName);




            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Dark mode alternates #000000 for even and #525050 for odd positions, so position 2 is
        // black. Light mode paints every row white.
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


        // Each cell is rewritten on every call, so no text carries over from a recycled row's
        // earlier position.
        ScripBrokGetSet data = (ScripBrokGetSet) getItem(position);
        holder.exchange.setText(data.getCEXCHANGE());
        holder.scripCode.setText(data.getCSCRIPCODE());
        holder.scripName.setText(data.getCSCRIPNAME());

        return vi;
    }

    private class ViewHolder {
        public TextView exchange;
        public TextView scripCode;
        public TextView scripName;

    }
}
