/*
 * Serves suggestion rows for an auto-complete text box, matching typed text case-insensitively as
 * a substring of each row's name. items holds every row and is never changed here. shown holds the
 * current matches, and getCount, getItem and getView read only shown. The Filter computes matches
 * from items, publishResults swaps shown and redraws, and convertResultToString gives the text
 * placed into the box when a suggestion is picked.
 */
package com.obtanex.CustAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion adapter of the state / city / DP id text boxes over LookupGetSet rows. Written from its
 * callers: the rows whose name contains the typed text are offered, and a chosen row puts its name
 * into the box.
 */
public class CustAdaLookUpAdapter extends BaseAdapter implements Filterable {

    public final Context context;
    public final int layout;
    public final List items;
    /**
     * Starts as a copy of all items so every row is offered before anything is typed; each filter
     * pass replaces it as a whole.
     */
    private List shown;

    public CustAdaLookUpAdapter(Context context, int layout, List items) {
        this.context = context;
        this.layout = layout;
        this.items = items;
        this.shown = new ArrayList(items);
    }

    /**
     * Gives the text a row is matched and shown by: a LookupGetSet's name, with null turned into
     * an empty string, or for any other object its String.valueOf text.
     */
    private static String nameOf(Object row) {
        if (row instanceof LookupGetSet) {
            String name = ((LookupGetSet) row).getName();
            return name != null ? name : "";
        }
        return String.valueOf(row);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // Accepts a layout whose root is itself the TextView, or one that holds a view with id
        // text1. If neither exists, the row is returned without text.
        TextView text = convertView instanceof TextView ? (TextView) convertView
                : (TextView) convertView.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(nameOf(shown.get(position)));
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List found = new ArrayList();
                // A null constraint becomes the empty string, which every name contains, so all
                // rows match. Typing "Mum" lowercases to "mum" and keeps a row named "Mumbai".
                String typed = constraint == null ? "" : constraint.toString().toLowerCase();
                for (Object row : items) {
                    if (nameOf(row).toLowerCase().contains(typed)) {
                        found.add(row);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering runs off the UI thread, so shown is swapped only here, on the
                // UI thread, just before the list is told to redraw.
                shown = (List) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // When a suggestion is picked, the box receives a LookupGetSet's name rather than
                // the object's toString text.
                return nameOf(resultValue);
            }
        };
    }
}
