/*
 * Lists commodity rows, each showing one map's BOOKTYPE value beside a checkbox, and tracks which
 * rows the user has toggled. Checked flags are kept per adapter in checkedStates, indexed by list
 * position. The chosen positions are also collected in the static selectedlist, which every
 * instance shares and which outlives any one adapter. Each getView call inflates a fresh row and
 * re-applies the stored flag, so a checkbox shows the saved state rather than whatever an old view
 * held.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RkycCommodityAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList items;
    public LinearLayout mainLayout;
    public View rowView;
    public static ArrayList selectedlist = new ArrayList<>();
    /**
     * Sized once from the item count when the adapter is built, and indexed by row position.
     */
    public final boolean[] checkedStates;
    public Integer selectedPosition;

    public RkycCommodityAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.rkyc_segment_commodity, parent, false);
            TextView appName = (TextView) rowView.findViewById(R.id.txtcommodityItems);
            final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.Ck);
            mainLayout = (LinearLayout) rowView.findViewById(R.id.mainLayout);
            appName.setText((CharSequence) ((HashMap) items.get(position))
                    .get(RkycSegmentCommoditySelection.BOOKTYPE));
            // Disabled so the box itself takes no taps; toggling happens only through the row
            // layout's click listener below.
            checkBox.setEnabled(false);
            if (checkedStates[position]) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    if (checkedStates[selectedPosition]) {
                        // selectedPosition is an Integer, so this calls remove(Object) and drops
                        // the stored position value (for example position 3), not the element at
                        // index 3.
                        selectedlist.remove(selectedPosition);
                        checkedStates[selectedPosition] = false;
                        checkBox.setChecked(false);
                    } else {
                        selectedlist.add(selectedPosition);
                        checkedStates[selectedPosition] = true;
                        checkBox.setChecked(true);
                    }

                }

            });

        } catch (Exception e) {
            e.getMessage();
        }

        return rowView;

    }

}
