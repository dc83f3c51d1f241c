/*
 * Feeds a spinner whose entries are text labels taken from LookupGetSet rows. getItem turns each
 * row into its label. Both the closed view and the drop-down list draw through bind, which writes
 * that label into a TextView, and only the layout differs between them. The two-argument
 * constructor uses the platform's plain spinner item layout, and the drop-down uses the platform's
 * spinner drop-down item unless setDropDownViewResource replaces it.
 */
package com.obtanex.CustAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter of the KYC screens over LookupGetSet rows. Written from its callers: each row
 * shows its name (a brokerage scheme row its scheme description), and getItem gives that text, so
 * callers can match a spinner entry by its text and read getSelectedItem().toString().
 */
public class CustAdaRekycSpn extends BaseAdapter {

    public final Context context;
    public final List items;
    public final int layout;
    private int dropDownLayout = android.R.layout.simple_spinner_dropdown_item;

    public CustAdaRekycSpn(Context context, List items) {
        this(context, android.R.layout.simple_spinner_item, items);
    }

    public CustAdaRekycSpn(Context context, int layout, List items) {
        this.context = context;
        this.layout = layout;
        this.items = items;
    }

    public void setDropDownViewResource(int resource) {
        this.dropDownLayout = resource;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        Object row = items.get(position);
        // The label is the name when it is not null, else the scheme description, else an empty
        // string; a row of any other type gives its String.valueOf text. For example, a row with a
        // null name and the description "Flat" is labelled Flat.
        if (row instanceof LookupGetSet) {
            LookupGetSet lookup = (LookupGetSet) row;
            if (lookup.getName() != null) {
                return lookup.getName();
            }
            return lookup.getCschemedesc() != null ? lookup.getCschemedesc() : "";
        }
        return String.valueOf(row);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(layout, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list inflates with dropDownLayout, so a later setDropDownViewResource call
        // affects only newly inflated drop-down rows, not recycled ones.
        return bind(dropDownLayout, position, convertView, parent);
    }

    private View bind(int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // Works with layouts whose root is the TextView or that contain one with id text1;
        // otherwise the view is returned without a label.
        TextView text = convertView instanceof TextView ? (TextView) convertView
                : (TextView) convertView.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(getItem(position).toString());
        }
        return convertView;
    }
}
