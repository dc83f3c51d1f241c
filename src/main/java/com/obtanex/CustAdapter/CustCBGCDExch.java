/*
 * Backs a Spinner with the caller's Combo3 rows. getView gives the closed spinner's view and
 * getDropDownView each entry of the open list. Both go through bind and differ only in the
 * platform layout passed. Each entry shows getBkTyp and getTyp joined by a space.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Exchange list of the GDNOS input screen. Written from its callers: a spinner adapter over Combo3
 * rows, showing book type and type.
 */
public class CustCBGCDExch extends BaseAdapter {

    public final Activity activity;
    public final List items;

    public CustCBGCDExch(Activity activity, List items) {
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
        // Other element types fail this cast, and a null field shows as "null" in the joined text.
        Combo3 row = (Combo3) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(row.getBkTyp() + " " + row.getTyp());
        return convertView;
    }
}
