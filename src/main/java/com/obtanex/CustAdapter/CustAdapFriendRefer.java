/*
 * Fills friend_refer_row views from FriendGetSet entries, one per referred client. Each row shows
 * the new client's name with code, mobile number, the referrer's name with code, the chosen reward
 * and the account opening date. The list is typed, so rows are read without a cast.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;

/**
 * Rows of the referred friends list in ReferFriend, written from its call only: one row per
 * FriendGetSet with the new client, mobile, referrer, chosen reward and account opening date.
 */
public class CustAdapFriendRefer extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<FriendGetSet> items;

    public CustAdapFriendRefer(Activity activity, ArrayList<FriendGetSet> items) {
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
        // A recycled view is reused when given, otherwise one is inflated without attaching. Every
        // text view is overwritten below, so nothing from the view's previous row remains.
        View rowView = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.friend_refer_row, parent, false);
        // Names are joined with their codes in parentheses; a name NewClient with code C101 is
        // shown as NewClient (C101).
        FriendGetSet friend = items.get(position);
        ((TextView) rowView.findViewById(R.id.txtReferNewClientName)).setText(friend.get_newClientName() + " (" + friend.get_newClientCode() + ")");
        ((TextView) rowView.findViewById(R.id.txtReferNewClientMobNo)).setText(friend.get_newClientMobNo());
        ((TextView) rowView.findViewById(R.id.txtReferReferredBy)).setText(friend.get_referredClientName() + " (" + friend.get_referredBy() + ")");
        ((TextView) rowView.findViewById(R.id.txtReferChooseReward)).setText(friend.get_chooseReward());
        ((TextView) rowView.findViewById(R.id.txtReferOpenDate)).setText(friend.get_newAccountOpenDate());
        return rowView;
    }
}
