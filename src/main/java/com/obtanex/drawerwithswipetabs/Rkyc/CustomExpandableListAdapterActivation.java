/*
 * Backs an expandable list of segments, each expanding to its exchanges as check boxes. Names come
 * from the lists passed in, but whether a box is checked lives only in the toggled set, keyed by
 * position. getChildView rebuilds every box from that set each time it draws. A click updates the
 * set and then calls the listener, and switchOff lets the caller clear a key and redraw.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtanex.drawerwithswipetabs.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Activation list of the segment screen. Written from its caller (RkycSegmentActivation): one group per segment, one switch per exchange, switched off; each switch change is reported to segDeactivation with the row's group and child position (the caller toggles a row back by clicking its switch, R.id.chkSlbmNse), and a switch turned on then to segActivation.
 */
public class CustomExpandableListAdapterActivation extends BaseExpandableListAdapter {

    /**
     * segmentName is the group's text and displayExchange the child's text, both as passed from
     * getChildView.
     */
    public interface RkycSegmentDeactivationActivationListener {
        void segActivation(String segmentName, String displayExchange, boolean isChecked);

        void segDeactivation(String segmentName, String displayExchange, boolean isChecked, int groupPosition, int childPosition);
    }

    public final Context context;
    public final List<String> groups;
    /**
     * Keyed by group name; every entry in groups needs a list here, since getChildrenCount and
     * getChild look it up without a check.
     */
    public final HashMap<String, List<String>> children;
    public final RkycSegmentDeactivationActivationListener listener;
    /** Rows whose switch differs from the starting state, as "group~child". */
    private final Set<String> toggled = new HashSet<>();

    public CustomExpandableListAdapterActivation(Context context, List<String> groups, HashMap<String, List<String>> children,
            RkycSegmentDeactivationActivationListener listener) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so they change when rows move, which matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled view only when it is a TextView; anything else is replaced by a new
        // one.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(80, 24, 24, 24);
        text.setTypeface(null, Typeface.BOLD);
        text.setText(groups.get(groupPosition));
        return text;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String group = groups.get(groupPosition);
        final String child = (String) getChild(groupPosition, childPosition);
        // The key is positional: group 1 child 2 gives "1~2". Reordering groups or children makes
        // stored keys point at other rows.
        final String key = groupPosition + "~" + childPosition;
        // A fresh box is built on every call instead of reusing convertView, so its checked state
        // comes only from the set.
        CheckBox row = new CheckBox(context);
        row.setId(R.id.chkSlbmNse);
        row.setPadding(24, 16, 24, 16);
        row.setText(child);
        row.setChecked(false != toggled.contains(key));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox) v).isChecked();
                if (isChecked == false) {
                    toggled.remove(key);
                } else {
                    toggled.add(key);
                }
                // The set is changed before either callback runs, so a switchOff from inside a
                // callback removes the key just added and the redraw shows the box off.
                listener.segDeactivation(group, child, isChecked, groupPosition, childPosition);
                if (isChecked) {
                    listener.segActivation(group, child, isChecked);
                }
            }
        });
        return row;
    }

    /** Switches a row back off without reporting it (a declaration declined in the caller). */
    public void switchOff(String group, String child) {
        // Rebuilds the same positional key with indexOf, so with duplicate names the first match
        // is cleared; notifyDataSetChanged then redraws the boxes from the set.
        toggled.remove(groups.indexOf(group) + "~" + children.get(group).indexOf(child));
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
