/*
 * Opens a detail popup for the tapped list row. It hides the keyboard, marks the row as selected
 * in the adapter and fills the popup's text views from the row's UltDel and the activity's
 * totalValue. The dialog is shown only when every field is set without an exception. It also
 * rebinds the activity's totalValueView to this popup, so ListLoadHandler's next total is written
 * there.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.UltDel;
import com.obtanex.app.MyApplication;

import java.math.BigDecimal;

class ItemDetailClickListener implements AdapterView.OnItemClickListener {
    public final UltimateDelReport activity;

    public ItemDetailClickListener(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new dialog is built on every tap; setCancelable(true) lets the back key close it.
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_ultimatedelivery_detailview);
        TextView txtDisinCode = (TextView) dialog.findViewById(R.id.txtDisinCode);
        TextView txtDscripCode = (TextView) dialog.findViewById(R.id.txtDScripCode);
        TextView txtDmnsesymb = (TextView) dialog.findViewById(R.id.txtDNSESymb);
        TextView txtDmktrate = (TextView) dialog.findViewById(R.id.txtDMktRate);
        TextView txtDbsecode = (TextView) dialog.findViewById(R.id.txtDBSECode);
        TextView txtDvalationverb = (TextView) dialog.findViewById(R.id.txtDValuation);
        TextView txtDnetstock = (TextView) dialog.findViewById(R.id.txtDNetStock);
        TextView txtDmktvalue = (TextView) dialog.findViewById(R.id.txtDMarketValue);
        activity.totalValueView = (TextView) dialog.findViewById(R.id.txtDValua);
        TextView txtscpcd = (TextView) dialog.findViewById(R.id.lblScrCd);
        TextView txtdel = (TextView) dialog.findViewById(R.id.lblToDel);
        TextView txtrec = (TextView) dialog.findViewById(R.id.lblToRec);
        TextView txtben = (TextView) dialog.findViewById(R.id.lblBenStk);
        TextView txtpoa = (TextView) dialog.findViewById(R.id.lblPoaStk);
        TextView txtdet = (TextView) dialog.findViewById(R.id.Detail);

        // Hides the soft keyboard for the list's window and clears the search box's focus before
        // the popup opens.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.listView.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        activity.searchEdit.clearFocus();
        // The row is looked up by position in ultDelList, before the try block.
        UltDel sel = (UltDel) activity.ultDelList.get(position);
        // Tells the adapter which row is selected.
        activity.adapter.setSelectedIndex(position);
        try {
            txtscpcd.setText(sel.getscrpCode());
            txtdel.setText(sel.getToDel());
            txtrec.setText(sel.getToRec());
            txtben.setText(sel.getBenStock());
            txtpoa.setText(sel.getPoaStock());
            txtdet.setText(sel.getCShortScript());
            txtDisinCode.setText(" : " + sel.getIsinCode());
            txtDscripCode.setText(" : " + sel.getscrpCode());
            // A symbol of a single space shows "NA". A null symbol also shows "NA".
            if (sel.getNseSym() == null || sel.getNseSym().equals(" ")) {
                txtDmnsesymb.setText(" : " + "NA");
            } else {
                txtDmnsesymb.setText(" : " + sel.getNseSym());
            }

            // Parses the string, turns the double into a BigDecimal and formats it to two decimals
            // in the default locale, so "123.456" gives "123.46". A null or non-numeric rate
            // throws, the catch runs, and the dialog is not shown.
            txtDmktrate.setText(" : " + String.format("%.2f", new BigDecimal
                    (Double.parseDouble(sel.getMktRate()))));
            if (sel.getBseCode() == null || sel.getBseCode().equals(" ")) {
                txtDbsecode.setText(" : " + "NA");
            } else txtDbsecode.setText(" : " + sel.getBseCode());

            // Valuation is parsed and formatted the same way as the market rate.
            txtDvalationverb.setText(" : " + String.format("%.2f", new BigDecimal
                    (Double.parseDouble(sel.getValuation()))));
            // Net stock and market value are shown as raw strings, without formatting.
            txtDnetstock.setText(" : " + sel.getNetStock());
            txtDmktvalue.setText(" : " + sel.getMarketValue());
            // totalValue is the sum that ListLoadHandler computed when the list loaded.
            activity.totalValueView.setText(" : " + activity.totalValue);
            dialog.show();

        } catch (Exception ex) {
            // The catch records the exception, stores its text in Constants.Errormsg, turns on the
            // drawing cache of the window's root view and shows a toast.
            MyApplication.getInstance().trackException(ex);
            View contentView = activity.getWindow().getDecorView().getRootView();
            contentView.setDrawingCacheEnabled(true);
            Constants.Errormsg = ex.toString();
            Toast.makeText(activity, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
    }
}
