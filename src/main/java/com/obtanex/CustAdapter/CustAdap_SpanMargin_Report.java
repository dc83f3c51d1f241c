/*
 * Lists span margin breakup rows: code, name, previous span, span margin and span difference. The
 * caller's list is the live data read by count, item and view calls. filter clears it and refills
 * it from a copy taken in the constructor. getView recycles row views through a holder kept in the
 * view tag, resets the background from parity and dark mode, then writes the five values
 * unchanged.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdap_SpanMargin_Report extends BaseAdapter {


    /**
     * The caller's list, which filter clears and refills in place, so the caller sees each filter
     * result.
     */
    public final List items;

    public final Activity activity;

    /**
     * Rows as they stood at construction. filter reads only this, so rows added to items
     * afterwards are lost on the next filter.
     */
    private ArrayList<SpanMarginGetSet> arraylist;

    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");

    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    public CustAdap_SpanMargin_Report(Activity activity, List<SpanMarginGetSet> items) {
        this.activity = activity;

        this.items = items;

        selectedIndex = -1;

        arraylist = new ArrayList<>();
        arraylist.addAll(items);

    }

    /**
     * Empty query restores every snapshot row. Otherwise a row stays when AppUtils.matchesQuery returns true for its
     * code or name. A null query throws.
     */
    public void filter(String charText) {
        // Lowercasing first means a null query throws before items is touched.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (SpanMarginGetSet row : arraylist) {
                if (AppUtils.matchesQuery(row.get_FoCode(), charText)
                        || AppUtils.matchesQuery(row.get_FoName(), charText)) {
                    items.add(row);
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int i) {
        // Index of the first equal element, which matches i only while no two rows are equal.
        return items.indexOf(getItem(i));
    }


    private class ViewHolder {
        public TextView txtfando = null;
        public TextView txtfoName = null;
        public TextView txtprevSpan = null;
        public TextView txtspanMargin = null;
        public TextView txtspanDiff = null;

    }

    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;

        LayoutInflater inflater = activity.getLayoutInflater();
        if (convertview == null) {


            convertview = inflater.inflate(R.layout.layout_spanmargin_breakup, null);

            holder = new ViewHolder();
            holder.txtfando = (TextView) convertview.findViewById(R.id.txtfando);
            holder.txtfoName = (TextView) convertview.findViewById(R.id.txtfoName);
            holder.txtprevSpan = (TextView) convertview.findViewById(R.id.txtprevSpan);
            holder.txtspanMargin = (TextView) convertview.findViewById(R.id.txtspanMargin);
            holder.txtspanDiff = (TextView) convertview.findViewById(R.id.txtspanDiff);
            // Storing the holder lets recycled views skip the five findViewById calls.
            convertview.setTag(holder);

        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // Reset on each call because a recycled view keeps its old colour. In dark mode, position
        // 1 gets #525050 and position 2 gets #000000. Outside dark mode all rows are #FFFFFF.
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

        // There is no try here, so a null row or a failing getter throws out of getView.
        SpanMarginGetSet items = (SpanMarginGetSet) this.getItem(position);

        holder.txtfando.setText(items.get_FoCode());

        holder.txtfoName.setText(items.get_FoName());
        holder.txtprevSpan.setText(items.get_prevSpan());
        holder.txtspanMargin.setText((items.get_spanMargin()));
        holder.txtspanDiff.setText(items.get__spanDiff());


        return convertview;
    }


    /**
     * Stores the index and redraws the list; an exception from the redraw is caught and not
     * rethrown.
     */
    public void setSelectedIndex(int index) {

        try {
            selectedIndex = index;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
