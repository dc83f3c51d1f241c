/*
 * Shows ClmFamilyGroupGetSet rows as two-line items, with client code and name above the branch
 * and terminal codes, and marks one chosen row. setSelectedIndex stores the position and triggers
 * a rebind. getView then sets each row's activated state by comparing its position with that
 * index, so at most one row shows as activated.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the client master's family group list. Written from its callers: it is built with the screen and the row list, it shows one row per item.
 */
public class CustAdapFamilyGroup extends BaseAdapter {

    public final Activity activity;
    public final List items;
    /**
     * -1 matches no position, so no row is activated until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public CustAdapFamilyGroup(Activity activity, List items) {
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
        return position;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Set on every bind, true or false, because a recycled view keeps the activated state of
        // the row it showed last.
        convertView.setActivated(position == selectedIndex);
        // The cast assumes every item is a ClmFamilyGroupGetSet.
        ClmFamilyGroupGetSet row = (ClmFamilyGroupGetSet) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.get_ClientCode()) + " " + String.valueOf(row.get_CName()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Branch " + String.valueOf(row.get_BranchCode()) + "  "
                + "Terminal " + String.valueOf(row.get_TerminalCode()));
        return convertView;
    }
}
