/*
 * Shows one row per contract map, with its number, date and exchange. Selection is kept in two
 * places: checkedStates, which belongs to this adapter and is indexed by position, and the static
 * selectedlist, which every adapter instance shares and which holds the selected positions as
 * Integer objects.
 */
package com.obtanex.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtanex.drawerwithswipetabs.LDContractNote;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contract note rows of LDContractNote, written from its calls only. A tap on a row toggles its
 * selection; the selected positions go into the static selectedlist that LDContractNote reads
 * and clears.
 */
public class ContractAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList items;
    public static ArrayList selectedlist = new ArrayList<>();
    public final boolean[] checkedStates;

    public ContractAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // Sized once from the list, so the list must not grow while this adapter is in use, or a
        // new position would fall outside the array.
        this.checkedStates = new boolean[items.size()];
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row, so the click listener below always belongs to this
        // position.
        View rowView = LayoutInflater.from(context).inflate(R.layout.contract_adapter_row, parent, false);
        HashMap contract = (HashMap) items.get(position);
        ((TextView) rowView.findViewById(R.id.txtContractNo)).setText(String.valueOf(contract.get(LDContractNote.CONTRACT)));
        ((TextView) rowView.findViewById(R.id.txtContractDate)).setText(String.valueOf(contract.get(LDContractNote.CONTDATE)));
        ((TextView) rowView.findViewById(R.id.txtContractExchange)).setText(String.valueOf(contract.get(LDContractNote.EXCHANGE)));
        final CheckBox checkBox = rowView.findViewById(R.id.chkContract);
        // Disabled so the box takes no taps itself; the row layout's click is the only toggle and
        // sets the box's state.
        checkBox.setEnabled(false);
        checkBox.setChecked(checkedStates[position]);
        LinearLayout mainLayout = rowView.findViewById(R.id.contractRowLayout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boxed so that remove(Object) drops the value equal to the position, where
                // remove(int) would drop by list index. For example, with selectedlist [4, 1],
                // removing position 1 leaves [4].
                Integer selectedPosition = position;
                if (checkedStates[position]) {
                    selectedlist.remove(selectedPosition);
                    checkedStates[position] = false;
                } else {
                    selectedlist.add(selectedPosition);
                    checkedStates[position] = true;
                }
                checkBox.setChecked(checkedStates[position]);
            }
        });
        return rowView;
    }
}
