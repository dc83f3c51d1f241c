/*
 * Adapts a list of Getsetdash items to centered TextViews, each showing the item's name and, when
 * set, its image above the text. The position given to setSelectedIndex gets a highlight color.
 */
package com.obtanex.CustAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of the e-KYC steps (icon above title); the selected step is highlighted.
 */
public class CustAdaGridKyc extends BaseAdapter {
    private final Context context;
    private final List<Getsetdash> items;
    /**
     * -1 matches no position, so nothing is highlighted until a step is selected.
     */
    private int selectedIndex = -1;

    public CustAdaGridKyc(Context context, List<Getsetdash> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every cell, so the old highlight clears and the new one shows.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell only when it is a TextView; otherwise a new one is created.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Getsetdash item = items.get(position);
        view.setText(item.get_name());
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 8, 8, 8);
        if (item.get_img() != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.get_img(), 0, 0);
        }
        view.setBackgroundColor(position == selectedIndex ? Color.parseColor("#33FFE1") : Color.TRANSPARENT);
        return view;
    }
}
