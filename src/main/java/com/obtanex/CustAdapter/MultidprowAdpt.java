/*
 * Binds a list of Multidpcombo items to an Android adapter-backed view, one row per item, and
 * shows each item's getMultidp value in a single TextView. It keeps the activity and list it was
 * given and reads them on every call, so the count and the rows follow the list's current
 * contents.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.Common.Multidpcombo;
import com.obtanex.drawerwithswipetabs.R;

import java.util.List;

public class MultidprowAdpt extends BaseAdapter {
    public final Activity activity;

    public final List items;

    public MultidprowAdpt(final Activity activity, final List<Multidpcombo> items)
    {
        this.activity = activity;

        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        // Returns the index of the first element equal to the item at this position, as decided by
        // that element's equals, so when two entries are equal the later row reports the earlier
        // index.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();

        View view = convertView;

        ViewHolder holder;

        // Only a fresh row is inflated and has its TextView looked up. A recycled convertView
        // reuses the holder kept in its tag, which saves a findViewById on each bind.
        if (null == view)
        {
            view = inflater.inflate(R.layout.cdslmultidprow, null);

            holder = new ViewHolder();

            holder.label = (TextView) view.findViewById(R.id.cmbExch);

            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        final Multidpcombo item = (Multidpcombo) getItem(position);

        holder.label.setText(item.getMultidp());

        return view;
    }

    public class ViewHolder
    {
        public TextView label;
    }
}
