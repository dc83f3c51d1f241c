package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.Common.Combo1;
import com.obtanex.drawerwithswipetabs.R;

import java.util.List;

/**
 * Exchange / product / year list of the statement input screens. Written from its callers: a spinner adapter over Combo1
 * rows, showing the code (the year for a financial year row) in the row's cmbExch, which LDFinStatUI reads back.
 */
public class CustComboAdapt extends BaseAdapter {

    public final Activity activity;
    public final List items;

    public CustComboAdapt(Activity activity, List items) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    private View bind(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.ld_exch_row, parent, false);
        }
        Combo1 row = (Combo1) getItem(position);
        ((TextView) convertView.findViewById(R.id.cmbExch)).setText(row.getExc() != null ? row.getExc() : row.get_strFinYear());
        return convertView;
    }
}
