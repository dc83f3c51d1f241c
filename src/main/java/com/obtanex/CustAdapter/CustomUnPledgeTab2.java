/*
 * Backs a list of unpledge request rows and opens a detail dialog when a row is tapped. The
 * constructor keeps the caller's list as the displayed list and copies its entries into a second
 * list. filter clears the displayed list, refills it from that copy and then tells the view to
 * refresh. getView recycles rows through a ViewHolder stored as the row's tag, colours each row by
 * its position, binds the item's text and attaches a click listener that shows the same item in a
 * dialog.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomUnPledgeTab2 extends BaseAdapter
{
	public final Activity activity;
    /**
     * This is the same list object the caller passed in, not a copy, so the clear and refill in
     * filter change the caller's list too. getCount, getItem and getView all read from it.
     */
    public List unPledgeList = null;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors=new int[] {0xAA000000,0xAA2C2C2C};
    /**
     * Holds the entries as they were when the adapter was built. filter always rebuilds from here,
     * so entries added to the caller's list afterwards disappear on the next filter call.
     */
    private ArrayList<UnPledgeTab2GetSet> arraylist;
    
    public CustomUnPledgeTab2(Activity a, List<UnPledgeTab2GetSet> UnpledgeLst)
    {
    	 DecimalFormat formatterA = new DecimalFormat("0.0000");
    	 
    	 activity = a;
		 unPledgeList = UnpledgeLst;
		 
		 selectedIndex = -1;
		 
		 this.arraylist = new ArrayList<UnPledgeTab2GetSet>();
	     // The copy must be a separate list: if it were the caller's list, the clear in filter
	     // would empty the very source it then reads from.
	     this.arraylist.addAll(unPledgeList);
	}
    
    // Filters the list by scrip code or scrip name
	public void filter(String charText) {
		// charText must not be null, since toLowerCase is called on it; matchesQuery receives the
		// lowered text.
		charText = charText.toLowerCase(Locale.getDefault());
		// Starting from an empty list and refilling from the copy makes each call independent of
		// the previous query. For example, filtering by "ab" and then by "a" can bring back rows
		// that the first call removed.
		unPledgeList.clear();
		// An empty query restores every entry of the copy, in its original order.
		if (charText.length() == 0) {
			unPledgeList.addAll(arraylist);
		} else {
			for (UnPledgeTab2GetSet wp : arraylist) {
				// An entry is kept when AppUtils.matchesQuery returns true for either its scrip code or its scrip
				// name.
				if (AppUtils.matchesQuery(wp.get_CSCRIPCODE(), charText) || AppUtils.matchesQuery(wp.get_CSCRIPNAME(), charText)) {
					unPledgeList.add(wp);
				}
			}
		}
		// Without this call the ListView keeps drawing the old rows and the old count.
		notifyDataSetChanged();
	}
    
    @Override
	public int getCount() {
		return unPledgeList.size();
	}

	@Override
	public Object getItem(int position) {
		return unPledgeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal entry, so when two entries are equal the later one gets
		// the earlier one's id. For distinct entries the id equals the position.
		return unPledgeList.indexOf(getItem(position));
	}

	/**
	 * Caches a row's views so that findViewById runs once per inflated row rather than on every
	 * bind. The holder travels with the row as its tag.
	 */
	public class ViewHolder
	{
		public TextView scripCodeView;
		public TextView reqDateView;
		public TextView qtyGivenView;
		public TextView marginQtyView;
		public TextView detailView;
		public TextView reqQtyView;
		public RelativeLayout mainLayout;
	}

	@RequiresApi(api = Build.VERSION_CODES.N) @Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
    	     
		LayoutInflater inflater = activity.getLayoutInflater();

		// A null convertView means no row is being recycled, so a new row is inflated and its
		// holder built. Otherwise the holder set on that row earlier is reused.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.layou_popup_unpledge_tab2, null);
			holder = new ViewHolder();
			
			holder.scripCodeView = (TextView) convertView.findViewById(R.id.lblScripCode);
			holder.reqDateView = (TextView) convertView.findViewById(R.id.lblReqDate);
			holder.reqQtyView = (TextView) convertView.findViewById(R.id.lblreqQty);
			holder.qtyGivenView = (TextView) convertView.findViewById(R.id.lblQtyGiven);
			holder.detailView = (TextView) convertView.findViewById(R.id.Detail);
			holder.marginQtyView = (TextView) convertView.findViewById(R.id.lblMarginQty);
			holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		Animation animationss = AnimationUtils.loadAnimation(activity,R.anim.wave_scale);
		
		
		// The background is set on every bind because a recycled row keeps its old colour. In dark
		// mode odd positions get #525050 and even ones #000000; for example, position 3 is odd and
		// gets #525050. In light mode both cases set #FFFFFF.
		if (Constants.isDarkMOdeOn)
		{
			if(position % 2 == 1)
			{
				convertView.setBackgroundColor(Color.parseColor("#525050"));
			}
			else
			{  
				convertView.setBackgroundColor(Color.parseColor("#000000"));
			}
		}
		else
		{
			if(position % 2 == 1)
			{
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			else
			{  
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
		
        
		// The item is read from the filtered list, so the position matches the row the user sees.
		final UnPledgeTab2GetSet item = (UnPledgeTab2GetSet) getItem(position);	 
			
		// Any exception while binding is caught and dropped, and the row is still returned with
		// whatever text was set before the failure.
		try
		{
			
			holder.scripCodeView.setText(item.get_CSCRIPCODE());
			holder.reqDateView.setText(item.get_DREQUESTDATE());
			holder.reqQtyView.setText(item.get_NREQUESTEDQTY());
			holder.detailView.setText(item.get_CSCRIPNAME());
			holder.qtyGivenView.setText(item.get_NQUANTITYTGIVEN());
			holder.marginQtyView.setText(item.get_NBENQTY());
			
			// The listener is replaced on each bind, so a recycled row opens the item it now
			// shows, which the anonymous class captures through the final local.
			holder.mainLayout.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View arg0)
	            {
	            	// A new dialog is built for each tap, and setCancelable(true) lets the back
	            	// key dismiss it.
	            	final Dialog dialog = new Dialog(activity,R.style.Theme_Dialog);
	    			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    			dialog.setCancelable(true);
	    			dialog.setContentView(R.layout.popup_unpledge_tab2_fragment_detailview);
	    			
	    			TextView reqDateV = (TextView) dialog.findViewById(R.id.lblReqDate);
	    			TextView scripCodeV = (TextView) dialog.findViewById(R.id.lblScripCode);
	    			TextView marginQtyV = (TextView) dialog.findViewById(R.id.lblMarginQty);
	    			TextView reqQtyV = (TextView) dialog.findViewById(R.id.lblreqQty);
	    			TextView qtyGivenV = (TextView) dialog.findViewById(R.id.lblQtyGiven);
	    			TextView detailv = (TextView) dialog.findViewById(R.id.Detail);
	    			
	    			TextView txtReqDateV = (TextView) dialog.findViewById(R.id.txtReqDate);
	    			TextView txtEntryDoneOnV = (TextView) dialog.findViewById(R.id.txtEntryDoneOn);
	    			TextView txtscripCodeV = (TextView) dialog.findViewById(R.id.txtscripcode);
	    			TextView txtStatusV = (TextView) dialog.findViewById(R.id.txtStatus);
	    			TextView txtreqQtyV = (TextView) dialog.findViewById(R.id.txtReqQty);
	    			TextView txtAccQtyV = (TextView) dialog.findViewById(R.id.txtAcceptedQty);
	    			TextView txtMarginIdV = (TextView) dialog.findViewById(R.id.txtMarginId);
	    			TextView txtMarginAcV = (TextView) dialog.findViewById(R.id.txtMarginAc);
	    			
	    			TextView txtClientDpIdV = (TextView) dialog.findViewById(R.id.txtClientDpId);
	    			TextView txtDpCodeV = (TextView) dialog.findViewById(R.id.txtDPCode);
	    			TextView txtActiveV = (TextView) dialog.findViewById(R.id.txtActive);
	    			TextView txtMakerCheckerV = (TextView) dialog.findViewById(R.id.txtMakerChecker);
	    			TextView txtCheckedByV = (TextView) dialog.findViewById(R.id.txtCheckedBy);
	    			TextView txtCheckedOnV = (TextView) dialog.findViewById(R.id.txtCheckedOn);
	    			
	    			// If reading any field throws, the exception is tracked, its text is stored in
	    			// Constants.Errormsg and a toast is shown. The dialog is never shown in that
	    			// case, because show comes last in the try.
	    			try 
	    			{
	    				reqDateV.setText((item.get_DREQUESTDATE()));
		    			scripCodeV.setText(item.get_CSCRIPCODE());
		    			marginQtyV.setText(item.get_NBENQTY());
		    			reqQtyV.setText(item.get_NREQUESTEDQTY());
		    			qtyGivenV.setText(item.get_NQUANTITYTGIVEN());
		    			detailv.setText(item.get_CSCRIPNAME());
		    			
		    			txtEntryDoneOnV.setText(": "+item.get_DENTRYDONEON());
		    			txtReqDateV.setText(": "+item.get_DREQUESTDATE());
		    			txtscripCodeV.setText(": "+item.get_CSCRIPCODE());
		    			txtMarginIdV.setText(": "+item.get_CBENDPID());
		    			txtreqQtyV.setText(": "+item.get_NREQUESTEDQTY());
		    			txtAccQtyV.setText(": "+item.get_NBENQTY());
		    			txtMarginAcV.setText(": "+item.get_CBENDPCODE());
		    			txtClientDpIdV.setText(": "+item.get_CCLIENTDPID());
		    			txtDpCodeV.setText(": "+item.get_CCLIENTDPCODE());
		    			// Only the exact string "1" shows Y. Any other value, such as "0" or " 1",
		    			// shows N, and a null value throws into the catch below.
		    			if(item.get_NINACTIVE().equals("1"))
		    			{
		    				txtActiveV.setText(": Y");
		    			}
		    			else
		    			{
		    				txtActiveV.setText(": N");
		    			}
		    			
		    			txtStatusV.setText(": "+item.get_CSTATUS());
		    			txtMakerCheckerV.setText(": "+item.get_CMAKERCHEQUER());
		    			txtCheckedByV.setText(": "+item.get_CCHECKEDBY());
		    			txtCheckedOnV.setText(": "+item.get_DCHECKEDON());
		    			
		    			dialog.show();
					} 
	    			catch (Exception e) 
	    			{
	    				MyApplication.getInstance().trackException(e);
	    				View v = activity.getWindow().getDecorView().getRootView();
		                v.setDrawingCacheEnabled(true);
		                
		                Constants.Errormsg = ""+e.toString();
		                Toast.makeText(activity, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
					}
	            	
	            }
	        });
			
			 
		}catch(Exception e){e.getMessage();}     
	    
		
		return convertView;
	}
	
	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}

}
