/*
 * Feeds an expandable list in which each group is a Holding header and its children are the
 * Holding rows mapped to that header in _listDataChild. The constructor snapshots the header list
 * into arraylist. filter clears and refills the caller's header list from that snapshot while the
 * child map stays as it is, so children are found again through the same header instances.
 * getChild and getChildrenCount absorb lookup failures, returning a new Holding or zero. A child
 * whose ISIN code equals ISINCODE is styled as a heading row, and from position 1 on, children
 * show their numbers to two decimals.
 */
package com.obtanex.CustAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CustAdaCDSLHld extends BaseExpandableListAdapter {

    private int selectedColor = Color.parseColor("#525050");
    /**
     * This is created from the current headers on the first filterData call and then kept, so
     * later calls do not replace it.
     */
    public ArrayList headerBackup;
    /**
     * Snapshot of the headers taken in the constructor. It is a separate list, so filter clearing
     * _listDataHeader does not empty it.
     */
    private ArrayList<Holding> arraylist;
    private HashMap<Holding, List<String>> listHashMap;
    private HashMap<Holding, List<String>> backupHashMap;
    private int selectedIndex;
    private Context _context;
    private List<Holding> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<Holding, List<Holding>> _listDataChild;

    public CustAdaCDSLHld(Context context, List<Holding> listDataHeader,
                              HashMap<Holding, List<Holding>> listChildData) {
        this._context = context;
        // The caller's list is stored, not copied, so the clear and add calls in filter change the
        // caller's list as well.
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

        arraylist = new ArrayList<>();
        // The copy is taken only once. Headers the caller adds later are missing from it and
        // disappear on the next filter call.
        arraylist.addAll(this._listDataHeader);
    }

    /**
     * Only the query is lowercased here, using the default locale. An empty query restores every
     * header from the snapshot. Otherwise a header is kept when AppUtils.matchesQuery is true for its ISIN code or
     * its detail text. The same Holding instances are re-added, so lookups in _listDataChild still
     * find their children. A null query throws.
     */
    public void filter(String charText) {
        String charText1 = charText.toLowerCase(Locale.getDefault());

        _listDataHeader.clear();
        if (charText1.length() == 0) {
            _listDataHeader.addAll(arraylist);
        }
        else
        {
            for (Holding wp : arraylist)
            {
                if (AppUtils.matchesQuery(wp.getisinCode(), charText1) ||
                        AppUtils.matchesQuery(wp.getHldDetail(), charText1) )
                {
                    _listDataHeader.add(wp);
                }
            }
        }
        // notify data changes to list adapater
        notifyDataSetChanged();
    }

    public void filterData(String query){
        if(headerBackup == null){
            headerBackup = new ArrayList<>();
            headerBackup.addAll(this._listDataHeader);

            backupHashMap = new HashMap<>();
            backupHashMap.putAll(listHashMap);
        }
        query = query.toLowerCase();
        // filtering by query is not implemented; this always fails
        throw new NullPointerException();
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        try
        {
            // Any failure, such as a header with no entry in the map or a child index out of
            // range, returns a new Holding instead of throwing.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }
        catch (Exception e)
        {
            return new Holding();
        }

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain child positions and hasStableIds is false, so an id does not follow its
        // item when filtering moves it.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Holding p = (Holding) getChild(groupPosition, childPosition);
        // A recycled child view is reused as it is, so every text, size, colour and visibility
        // below must be set on each call to clear the previous row's state.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.cdslholdingchild, null);
        }

        // Formats to two decimals: 1234.5 becomes 1234.50 and 3 becomes 3.00.
        DecimalFormat df = new DecimalFormat("0.00");

        TextView isinCd = (TextView) convertView.findViewById(R.id.IsinCd);
        TextView qty = (TextView) convertView.findViewById(R.id.Qty);
        TextView MktRt = (TextView) convertView.findViewById(R.id.MktRt);
        TextView MktVal = (TextView) convertView.findViewById(R.id.MktVal);
        TextView txtnarr = (TextView) convertView.findViewById(R.id.txtnarr);
        View divider = convertView.findViewById(R.id.divider);



        isinCd.setText(p.getisinCode());
        MktRt.setText(p.getMktRt());
        // If either parse fails, the exception is swallowed. The remaining steps in this block are
        // skipped, so that cell and any later one keep the raw text set here.
        MktVal.setText(p.getMktVal());
        qty.setText(p.getQty());
        try {
            // Child position 0 keeps the raw text, so a non-numeric value there does not throw.
            // From position 1 on, the value must parse as a double.
            if(childPosition != 0)
            {
                Double dMktVal = Double.parseDouble(p.getMktVal());
                MktVal.setText(df.format(dMktVal));
            }
            else
                MktVal.setText(p.getMktVal());

            if(childPosition != 0)
            {
                Double dQty = Double.parseDouble(p.getQty());
                qty.setText(df.format(dQty));
            }
            else
                qty.setText(p.getQty());
        }catch (Exception ex){
            String temp = ex.getMessage();
        }
        // The divider is hidden only under the last child of a group.
        if (isLastChild)
            divider.setVisibility(View.GONE);
        else
            divider.setVisibility(View.VISIBLE);
        txtnarr.setText(p.getHldDetail());
        // A child whose ISIN code text is exactly ISINCODE gets a #BC4801 background, 12sp text
        // and a hidden txtnarr line. Every other child gets black backgrounds, 11sp text and a
        // visible txtnarr. Both branches set the same views, so styles do not leak between
        // recycled rows. A null ISIN code throws here.
        if (p.getisinCode().equals("ISINCODE"))
        {
            isinCd.setBackgroundColor(Color.parseColor("#BC4801"));
            isinCd.setTextSize(12);

            qty.setBackgroundColor(Color.parseColor("#BC4801"));
            qty.setTextSize(12);

            MktRt.setBackgroundColor(Color.parseColor("#BC4801"));
            MktRt.setTextSize(12);

            MktVal.setBackgroundColor(Color.parseColor("#BC4801"));
            MktVal.setTextSize(12);

            txtnarr.setVisibility(View.GONE);
        }
        else{

            txtnarr.setVisibility(View.VISIBLE);
            isinCd.setBackgroundColor(_context.getColor(R.color.black));
            isinCd.setTextSize(11);
            qty.setBackgroundColor(_context.getColor(R.color.black));
            qty.setTextSize(11);

            MktRt.setBackgroundColor(_context.getColor(R.color.black));
            MktRt.setTextSize(11);

            MktVal.setBackgroundColor(_context.getColor(R.color.black));
            MktVal.setTextSize(11);

            txtnarr.setBackgroundColor(_context.getColor(R.color.black));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try
        {
            // This handles failures the same way getChild does: a missing header mapping or a bad
            // group position gives zero children.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // There is no guard here, since the list bounds positions through getGroupCount, which
        // reads the same list.
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Holding p = (Holding) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A group row shows only getHolding() in bold, and the typeface is reapplied on each
            // call.
            convertView = infalInflater.inflate(R.layout.cdslholdingparent, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.txnIsin);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(p.getHolding());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable, so taps on child rows do not select them.
        return false;
    }

    /**
     * The index is only stored, and the redraw is triggered right after.
     */
    public void  setSelectedIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();
    }
}
