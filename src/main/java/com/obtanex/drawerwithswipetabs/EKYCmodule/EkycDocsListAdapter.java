/*
 * Shows eKYC documents in a RecyclerView, one row per EkycDocGetSet, and passes row taps back
 * through EkycDocsAdapterListener. Each bind sets the label, shows a PDF icon or an image loaded
 * by Glide from Constants.EkycFilePath plus the file name, and then attaches the remove and
 * preview handlers. The adapter shares its list with the caller and reads it on every bind, so a
 * caller that changes the list must tell the adapter.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtanex.Common.Constants;
import com.obtanex.Common.PdfUtils;
import com.obtanex.drawerwithswipetabs.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class EkycDocsListAdapter extends RecyclerView.Adapter<EkycDocsListAdapter.MyViewHolder> {


    /**
     * This is the caller's own list, not a copy, so clear() empties the caller's list too.
     */
    private List<EkycDocGetSet> documentsList;
    public final Context context;
    /**
     * The listener is not null-checked. onClick runs after the bind has returned, so an exception
     * thrown there is not caught by the try blocks below.
     */
    public final EkycDocsAdapterListener listener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDocsType, txtRemove;
        public ImageView imgDocsPreview, imgRemove;


        public MyViewHolder(View view) {
            super(view);

            txtDocsType = (TextView) view.findViewById(R.id.txtProofName);
            imgDocsPreview = (ImageView) view.findViewById(R.id.srcImg);
            imgRemove = (ImageView) view.findViewById(R.id.overflow);
        }
    }


    public EkycDocsListAdapter(Context context,  List<EkycDocGetSet> documentsList, EkycDocsAdapterListener listener) {
        this.documentsList = documentsList;
        this.context = context;
        this.listener = listener;
    }

    /** The upload tab's form: the fragment's name and whether the remove icon shows. */
    public EkycDocsListAdapter(String fragmentName, Context context, List<EkycDocGetSet> documentsList, EkycDocsAdapterListener listener, int removeFlag) {
        // fragmentName and removeFlag are not stored, so this form behaves the same as the
        // three-argument one.
        this(context, documentsList, listener);
    }

    public void clear() {
        documentsList.clear();
        notifyDataSetChanged() ;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and passing parent still
        // gives the row the parent's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ekyc_row_documents_preview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        try {

            final EkycDocGetSet doc = documentsList.get(position);

            // Example: "PAN" and "2" give "PAN 2"; a null part prints as "null".
            holder.txtDocsType.setText(doc.getCDOCDESCRIPTION() + " " + doc.getNTRANNUMBER());

            try {

                // The match is case-sensitive and can fall anywhere in the name, so "scan.PDF"
                // goes to Glide. A null name throws here and lands in the inner catch.
                if (doc.getCFILENAME().contains(".pdf")) {
                    holder.imgDocsPreview.setImageResource(R.drawable.pdficon);
                } else
                {

                    // Names with this marker are cut at "$" after the base path is added; any
                    // other name loads as base path plus name, unchanged.
                    if (doc.getCFILENAME().contains("$N$")) {
                        String imgPath;

                        imgPath = Constants.EkycFilePath + doc.getCFILENAME();

                        // Drop everything after the '$' marker before loading the image
                        imgPath = PdfUtils.removeTextAfterKey(imgPath, "$");

                        Glide.with(context).load(imgPath).centerCrop().placeholder(R.drawable.ic_menu_gallery).into(holder.imgDocsPreview);
                    } else {
                        Glide.with(context).load(Constants.EkycFilePath + doc.getCFILENAME()).centerCrop()
                                .placeholder(R.drawable.ic_menu_gallery).into(holder.imgDocsPreview);
                    }
                }
            }catch (Exception ex){
                ex.getMessage();
                // Returning here leaves this row without click listeners.
                holder.imgRemove.setOnClickListener(null);
                holder.imgDocsPreview.setOnClickListener(null);
                return;
            }


            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id and description come from the document captured at bind time, but the
                    // position is read at tap time and is -1 if the row is gone.
                    listener.onCardSelected(holder.getAdapterPosition(), doc.getNDOCUMENTID(),doc.getCDOCDESCRIPTION());
                }
            });


            holder.imgDocsPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.viewSelectedFile(holder.getAdapterPosition(), doc.getCFILENAME());
                }
            });



        } catch (Exception ex) {
            // Other failures, such as an index past the list's end, are swallowed, and the row
            // keeps what it showed before.
            ex.getMessage();
        }
    }


    @Override
    public int getItemCount() {
        return documentsList.size();
    }

    public interface EkycDocsAdapterListener {
        void onCardSelected(int position,String DocumentID,String CDOCDESCRIPTION);
        void viewSelectedFile(int position,String CFILENAME);


    }
}
