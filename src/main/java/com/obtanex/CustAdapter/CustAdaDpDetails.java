/*
 * Shows DpGetset records as rows in an Android list, reusing each row's child views through a
 * ViewHolder stored as the view's tag. On every bind the row background is set from the global
 * dark-mode flag and the position's parity, and then the six text fields are filled from the
 * record. There is no filtering and no copy of the list, so the adapter always reflects the
 * caller's list as it is.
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

public class CustAdaDpDetails extends BaseAdapter {

    // declare variables
    public final List items;
    public final Activity activity;

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};

    // constructor class
    public CustAdaDpDetails(Activity activity, List<DpGetset> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
    }

    public class ViewHolder {
        public TextView dpCode;
        public TextView dpId;
        public TextView defaultFlag;
        public TextView poa;
        public TextView firmBeneficiary;
        public TextView restrictOutgoing;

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
        // Returns the first index of an equal record, so equal records share one id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if (view == null) {
            // view card list

            view = inflater.inflate(R.layout.layout_dpdetail_row, null);
            holder = new ViewHolder();
            holder.dpCode = (TextView) view.findViewById(R.id.lblDpCode);
            holder.dpId = (TextView) view.findViewById(R.id.lblDpId);
            holder.defaultFlag = (TextView) view.findViewById(R.id.lblDefault);
            holder.poa = (TextView) view.findViewById(R.id.lblPoa);
            holder.firmBeneficiary = (TextView) view.findViewById(R.id.lblfirmbenf);
            holder.restrictOutgoing = (TextView) view.findViewById(R.id.lblrestoutgng);
            view.setTag(holder);

        } else {
            // view list
            holder = (ViewHolder) view.getTag();

        }

        // The background is set on every bind because a recycled view would otherwise keep the
        // colour of the position it last showed. In dark mode odd positions get one colour and
        // even positions the other, while in light mode both parities get the same colour. The
        // flag is read at bind time, so a change shows only when rows are bound again.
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

        DpGetset user = (DpGetset) getItem(position);

        holder.dpCode.setText(user.get_DpCode());
        holder.dpId.setText(user.get_DpId());
        holder.defaultFlag.setText(user.get_Default());
        holder.poa.setText(user.get_Poa());
        // Two fields carry a fixed label before the record value; the other four show the raw
        // value.
        holder.restrictOutgoing.setText("Restrict out going : " + user.get_RestrictoutGng());
        holder.firmBeneficiary.setText("Firm Benificiary : " + user.get_FirmBenf());

        return view;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
