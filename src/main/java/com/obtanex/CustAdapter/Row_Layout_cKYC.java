/*
 * Shows a list of cKYCGetSet rows in a RecyclerView, with three text columns per row, and lets the
 * user tap rows to select or deselect them. onCreateViewHolder inflates the row layout,
 * MyNewViewHolder looks up its views once, and onBindViewHolder fills them and attaches the tap
 * handler. Selection is kept in three places that the handler changes together: the item's own
 * selected flag, this adapter's selectedPositions list and the shared Constants.cKycSelecPos list.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;

public class Row_Layout_cKYC extends RecyclerView.Adapter<Row_Layout_cKYC.MyNewViewHolder> {

    private Activity mContext;
    /**
     * Raw list whose elements are cast to cKYCGetSet on bind, so an element of any other type
     * lands in that method's catch.
     */
    public final List items;
    /**
     * Adapter positions of selected rows, in tap order, stored as boxed Integers that the click
     * handler unboxes to compare.
     */
    public final ArrayList selectedPositions = new ArrayList();



    public Row_Layout_cKYC(Activity c, List<cKYCGetSet> list) {
        this.mContext = c;
        this.items = list;
    }


    @Override
    public MyNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholder returned if inflation throws, so this method never returns null. It has none
        // of the row's child views, so the holder's view fields are null for it.
        View itemView = new View(mContext);
        try {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ckyc, parent, false);
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(mContext, "Exception 5", Toast.LENGTH_SHORT).show();
        }
        return new MyNewViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final MyNewViewHolder holder, final int position) {

        try {
            final cKYCGetSet item = (cKYCGetSet) items.get(position);


            holder.txtDescription.setText(item.get_FIELDDESCRIPTION().trim());
            holder.txtccmData.setText(item.get_CCMDATA().trim());
            holder.txtkycData.setText(item.get_CKYCDATA().trim());
            // The background is set on every bind, not only on taps, because recycled views keep
            // the previous row's colour. A colour of 0 is fully transparent.
            holder.itemView.setBackgroundColor(item.isSelected() ? mContext.getResources().getColor(R.color.ssGray) : 0);


            // Toggles the row's selection and keeps the selected positions in sync
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // position is the value captured when the row was bound, not one read
                        // again at tap time.
                        int positionI = position;
                        boolean selected = item.isSelected();
                        int k = 0;
                        if (!selected) {

                            Constants.cKycSelecPos.add(positionI);
                            selectedPositions.add(positionI);
                            item.setSelected(!item.isSelected());
                            holder.itemView.setBackgroundColor(item.isSelected() ? mContext.getResources().getColor(R.color.ssGray) : k);


                        } else {

                            // Deselecting removes the entry at each index where selectedPositions
                            // holds this position, from both lists. For selectedPositions [2, 5]
                            // and a tap on row 5, index 1 matches and selectedPositions becomes
                            // [2].
                            for (int i = 0; i < selectedPositions.size(); i++) {
                                if (positionI == (Integer) selectedPositions.get(i)) {

                                    Constants.cKycSelecPos.remove(i);
                                    selectedPositions.remove(i);


                                }
                            }
                            item.setSelected(!item.isSelected());
                            holder.itemView.setBackgroundColor(item.isSelected() ? mContext.getResources().getColor(R.color.ssGray) : k);


                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });


        } catch (Exception ex) {
            ex.getMessage();
            Toast.makeText(mContext, "Exception 6", Toast.LENGTH_SHORT).show();
        }


    }

    public class MyNewViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDescription, txtccmData,txtkycData;
        public final LinearLayout parentLayout;

        public MyNewViewHolder(View view) {
            super(view);

            txtDescription = view.findViewById(R.id.txtDescription);
            txtccmData = view.findViewById(R.id.txtccmData);
            txtkycData = view.findViewById(R.id.txtkycData);
            parentLayout = view.findViewById(R.id.parentLayoutt);

        }
    }




}
