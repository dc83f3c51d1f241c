/*
 * Shows a list of RkycStatusGetSet entries as rows inflated from rkyc_status_row. getView reuses a
 * recycled row through a ViewHolder kept in the row's tag, fills five text fields from the entry,
 * and shows the remark area only when the entry has a real rejection reason. The list given to the
 * constructor is kept by reference in items, which every count and lookup reads, so changes made
 * to that list appear after notifyDataSetChanged.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;

public class RkycStatusAdapter extends BaseAdapter {

    public final List items;
    public final Activity activity;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};
    private int selectedIndex;
    private ArrayList<RkycStatusGetSet> arraylist;

    public RkycStatusAdapter(Activity activity, List<RkycStatusGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<RkycStatusGetSet>();
        this.arraylist.addAll(items);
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
        // Looks the entry up again with indexOf, which matches the first equal element; if the
        // same entry object sits twice in the list, both positions report the first one's index.
        return items.indexOf(getItem(position));
    }


    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // Finding the child views is a tree search, so it happens once per new row; recycled rows
        // take their holder from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rkyc_status_row, null);
            holder = new ViewHolder();
            holder.refNo = (TextView) convertView.findViewById(R.id.lblRefNo);
            holder.reqType = (TextView) convertView.findViewById(R.id.lblReqType);
            holder.status = (TextView) convertView.findViewById(R.id.lblStatus);
            holder.requestDate = (TextView) convertView.findViewById(R.id.lblRequestDate);
            holder.requestBy = (TextView) convertView.findViewById(R.id.lblRequestby);
            holder.remark = (TextView) convertView.findViewById(R.id.lblRemark);
            holder.remarkLayout = convertView.findViewById(R.id.remarkLay);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        RkycStatusGetSet rkycStatusGetSet = (RkycStatusGetSet) getItem(position);

        holder.refNo.setText(rkycStatusGetSet.getNEKYCDOUCMENTNO());
        holder.reqType.setText(rkycStatusGetSet.getCREQUESTTYPE());
        holder.status.setText(rkycStatusGetSet.getCREQUESTSTATUS());
        holder.requestDate.setText(rkycStatusGetSet.getDREQUESTDATE());
        holder.requestBy.setText(rkycStatusGetSet.getCESIGNEDDONEBY());

        // The rejection reason must be non-null here. It counts as real unless it is empty or
        // "N.A" in any letter case; for example "Bad scan|Retry" is shown as "Remark: Bad
        // scan.Retry".
        if (!rkycStatusGetSet.getCREQREJECTIONREASON().isEmpty() && !rkycStatusGetSet.getCREQREJECTIONREASON().equalsIgnoreCase("N.A")) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            String reason = rkycStatusGetSet.getCREQREJECTIONREASON().replace("|", ".");
            holder.remark.setText("Remark: " + reason);
        } else {
            // Needed for recycled rows: without hiding it, the remark of an earlier entry would
            // stay visible.
            holder.remarkLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stores the index and asks the attached list view to redraw its rows.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView refNo, reqType, status, requestDate, requestBy, remark;
        public LinearLayout remarkLayout;
    }
}
