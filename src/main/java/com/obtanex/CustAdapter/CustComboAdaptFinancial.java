/*
 * Backs a Spinner with the caller's Combo1 rows. getView gives the closed spinner's view and
 * getDropDownView each entry of the open list. Both go through bind and differ only in the
 * platform layout passed. Each entry shows get_strFinYear alone.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.Common.Combo1;

import java.util.List;

/**
 * Financial year list of the ledger and ITR input screens. Written from its callers: a spinner adapter over Combo1
 * rows, showing the year.
 */
public class CustComboAdaptFinancial extends BaseAdapter {

    public final Activity activity;
    public final List items;

    public CustComboAdaptFinancial(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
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
        // The position is the id, as the rows carry none of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    /**
     * Inflates the given layout only when no view is offered, then fills text1, an id both
     * platform spinner layouts carry.
     */
    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layout, parent, false);
        }
        // Other element types fail this cast; get_strFinYear goes to setText as is, without other
        // fields joined to it.
        Combo1 row = (Combo1) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(row.get_strFinYear());
        return convertView;
    }
}
