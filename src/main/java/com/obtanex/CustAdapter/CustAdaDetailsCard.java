/*
 * Shows a list of GCNOS records as cards in an Android list, one card per record. getView builds
 * each card once, caches its child views in a ViewHolder stored as the view's tag, and refills
 * them on every bind. Three profit/loss strings are parsed as doubles to choose a colour for
 * negative values and another for zero or positive values, and the overall figure also colours
 * both status buttons. The constructor copies the incoming list into arraylist, and filter
 * rebuilds the caller's own list from that copy, so the list passed in must support clear and add.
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

import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaDetailsCard extends BaseAdapter {

    // declare variables
    public final List items;
    public final Activity activity;
    /**
     * Copy of the items taken at construction; filter always rebuilds from it, so items added to
     * the caller's list afterwards are dropped the next time filter runs.
     */
    private ArrayList<GCNOS> arraylist;


    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};

    // constructor class
    public CustAdaDetailsCard(Activity activity, List<GCNOS> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<GCNOS>();
        this.arraylist.addAll(items);
    }

    public class ViewHolder {
        public TextView code;
        public TextView clientName;
        public TextView netQty;
        public TextView average;
        public TextView marketRate;
        public TextView proLoss;
        public TextView overallPl;
        public TextView realPl;
        public Button statusRedButton;
        public Button statusBlueButton;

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
        // The id is the first index holding an equal element, not always the position itself: if
        // positions 0 and 3 hold equal records, both report id 0.
        return items.indexOf(getItem(position));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A null view means the list has no row to recycle, so the layout is inflated and each
        // child is looked up once; recycled rows get the same holder back from the tag without
        // another findViewById.
        if (view == null) {
            // view card list

            view = inflater.inflate(R.layout.gccostcard, null);
            holder = new ViewHolder();
            holder.code = (TextView) view.findViewById(R.id.lblGCScrCdCO);
            holder.netQty = (TextView) view.findViewById(R.id.lblGCNetQtyCO);
            holder.average = (TextView) view.findViewById(R.id.lblGCAvgCO);
            holder.marketRate = (TextView) view.findViewById(R.id.lblGCMktRtCO);
            holder.proLoss = (TextView) view.findViewById(R.id.lblGCPLSSCO);
            holder.clientName = (TextView) view.findViewById(R.id.GCDetailCO);
            holder.realPl = (TextView) view.findViewById(R.id.RPl);
            holder.overallPl = (TextView) view.findViewById(R.id.OpL);
            holder.statusRedButton = (Button) view.findViewById(R.id.statusR);
            holder.statusBlueButton = (Button) view.findViewById(R.id.statusB);
            view.setTag(holder);

        } else {
            // view list
            holder = (ViewHolder) view.getTag();

        }

        GCNOS user = (GCNOS) getItem(position);

        holder.code.setText(user.get_FamilyClientCode());
        holder.clientName.setText(user.get_FamilyClientName());
        holder.netQty.setText(user.get_osQty());
        holder.average.setText(user.get_osAvg());
        holder.marketRate.setText(user.getGCMktRt());

        // Each profit/loss getter must return a numeric string, because parseDouble throws on
        // anything else and nothing in getView catches it. A value such as "-12.5" takes the first
        // branch, while "0" and positive values take the else branch.
        Double loss = Double.parseDouble(user.getGCProLoss());
        if (loss < 0) {
            holder.proLoss.setText(user.getGCProLoss());
            holder.proLoss.setTextColor(Color.parseColor("#FC3B49"));
        } else {
            holder.proLoss.setTextColor(Color.parseColor("#3BEC51"));
            holder.proLoss.setText(user.getGCProLoss());
        }

        // The same variable is reused for the overall figure, whose sign also sets one colour
        // resource on both status buttons, so the two buttons always show the same state.
        loss = Double.parseDouble(user.get_OverAllpLss());
        if (loss < 0) {
            holder.overallPl.setTextColor(Color.parseColor("#FC3B49"));
            holder.overallPl.setText(user.get_OverAllpLss());
            holder.statusBlueButton.setBackgroundResource(R.color.red);
            holder.statusRedButton.setBackgroundResource(R.color.red);
        } else {
            holder.overallPl.setTextColor(Color.parseColor("#3BEC51"));
            holder.overallPl.setText(user.get_OverAllpLss());
            holder.statusBlueButton.setBackgroundResource(R.color.green);
            holder.statusRedButton.setBackgroundResource(R.color.green);
        }

        loss = Double.parseDouble(user.get_RealpLss());

        if (loss < 0) {
            holder.realPl.setTextColor(Color.parseColor("#FC3B49"));
            holder.realPl.setText(user.get_RealpLss());
        } else {
            holder.realPl.setTextColor(Color.parseColor("#3BEC51"));
            holder.realPl.setText(user.get_RealpLss());
        }

        holder.realPl.setText(user.get_RealpLss());


        return view;
    }

    /**
     * Only stores the index; notifyDataSetChanged then makes the list rebind its visible rows.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    // Filters the list by the search text
    public void filter(String charText) {

        // The query is lowercased with the device locale before matching, and an empty query
        // restores every record from the copy in its original order. A record is added once even
        // when both code and name match, because the || stops at the first match.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (GCNOS wp : arraylist) {

                if (AppUtils.matchesQuery(wp.get_FamilyClientCode(), charText) || AppUtils.matchesQuery(wp.get_FamilyClientName(), charText)) {
                    items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
