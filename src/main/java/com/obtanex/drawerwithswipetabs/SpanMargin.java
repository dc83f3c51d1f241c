/*
 * Turns a '~'-delimited string held in Constants.ConRak into a list of span margin rows with
 * running totals, and sends an OptionHistory web service call each time the fragment resumes.
 * onCreateView inflates the views and starts a worker thread. That thread takes the fifth field of
 * the string and, through testMethod, parses its "GT" JSON array into SpanM rows. It then posts to
 * the main thread so the handler can bind those rows to a CustAdaSpanMrg. Tapping a row opens a
 * dialog with that row's fields and the list-wide totals. The rows, the total strings and
 * progressBar are shared by the worker thread, the main-thread runnables and the click handler.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaSpanMrg;
import com.obtanex.CustAdapter.SpanM;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The lint suppression covers the anonymous Handler subclass created at the end of onCreateView;
 * that handler is bound to the main looper because onCreateView runs on the main thread.
 */
@SuppressLint("HandlerLeak")
public class SpanMargin extends Fragment implements AdapterView.OnItemClickListener{

/**
 * Holds the fifth '~'-separated field of Constants.ConRak, which is either the text "No Internet"
 * or the JSON passed to testMethod.
 */
public String res;
	
/**
 * The one spinner that every path ends by hiding: success, empty list, "No Internet" and each
 * catch block.
 */
public ProgressBar progressBar;
public TextView marqueeLabel;

public View rootView;
public   Handler handler  = null;
public ListView listView = null;
/**
 * Raw list of SpanM rows, rebuilt by testMethod; it is handed to the adapter as-is, so list
 * positions in onItemClick index straight into it.
 */
public ArrayList spanMargins;
public CustAdaSpanMrg adapter;

/**
 * Two-decimal strings of the running sums below; after parsing they hold totals over all rows and
 * are shown unchanged in every row's dialog.
 */
public String totalMtmPl;
public String totalMvm;
public String totalSpanMargin;
/**
 * Running sums, reset to zero at the start of each testMethod call so that a repeat parse does not
 * add onto older totals.
 */
public Double sumMvm=0.0;
public Double sumMtmPl=0.0;
public Double sumSpanMargin=0.0;
/**
 * Scratch values for the current row's MVM and MTM P/L, reused across loop iterations.
 */
public Double mvmMargin;
public Double mtmPlMargin;
/**
 * Shared formatter for every two-decimal string, e.g. 5 becomes "5.00" and 1234.5 becomes
 * "1234.50".
 */
public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

public SpanMargin() {

}

/**
 * Shows the spinner, then calls the named web service on a new thread so the network call stays
 * off the main thread. UI work is posted back through a main-looper Handler. The reply is only
 * checked for the session-expired prefix and for "99"; it is not parsed into the list.
 */
private void initiateSerViceCall1(String methodname,PropertyInfo[] objArray){
	 	progressBar.setVisibility(View.VISIBLE);
	 	Thread t = new Thread(){
	 		public void run() {
	 			try
		 		{
		 			String result = AndroidUtils.callWebService(methodname,objArray);
		 			String temp = result;
		 			// A reply starting with the session-expired text goes to
		 			// AndroidUtils.sessionAlert, and nothing is posted to hide the spinner on this
		 			// path.
		 			if(temp.startsWith("01~Session Expired, Please Re-login")){
		 				
		 				AndroidUtils.sessionAlert(getContext());

		 			}else{
		 				Message msg = new Message();
		 				msg.obj = result;
		 				
		 				Handler handle2 = new Handler(Looper.getMainLooper());
		 				handle2.postDelayed(new Runnable() {
		 			         @Override
		 			         public void run() {
		 			     			try {
		 			     		 			
		 			     					// A reply containing "99" anywhere counts as success
		 			     					// and only hides the spinner; any other reply also
		 			     					// shows a short failure toast.
		 			     					if (result.contains("99") ) 
		 			     					{
		 			     						progressBar.setVisibility(View.INVISIBLE);
		 			     					}
		 			     					else
		 			     					{
		 			     						// getContext() is null once the fragment is
		 			     						// detached, which can happen before the delayed
		 			     						// runnable runs, so the toast is skipped then.
		 			     						if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
		 			     						progressBar.setVisibility(View.INVISIBLE);
		 			     					}
		 			     					
		 			     			
		 			     			} catch (Exception e) {
		 			     				String excep=e.getMessage();
		 			     				progressBar.setVisibility(View.INVISIBLE);
		 			     			}
		 			         }
		 			    }, 10);
		 					
		 			}
		 		}
		 		catch (Exception e)
		 		{
		 			
		 			// Any failure in the call or in building the reply handling lands here: it is
		 			// reported, then a generic toast and the spinner hide are posted to the main
		 			// thread.
		 			MyApplication.getInstance().trackException(e);
					Handler handle2 = new Handler(Looper.getMainLooper());
	 				handle2.postDelayed(new Runnable() {
	 			         @Override
	 			         public void run() {
	 			        	if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
	 			        	progressBar.setVisibility(View.INVISIBLE);
	 			         }
	 			    }, 10);
		 		}
	 		}
	 	};t.start();

}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	// The fragment's own layout is inflated below and returned at the end; the super call's return
	// value is not used.
	super.onCreateView(inflater, container, savedInstanceState);

	rootView = inflater.inflate(R.layout.span_mrg_main, container, false);
	listView = (ListView)rootView.findViewById(R.id.lstRakSpanMrg);
    progressBar = (ProgressBar) rootView.findViewById(R.id.RSPpgBarMenu);
    // MULTIPLY tints the spinner's indeterminate drawable with the given RGB color.
    progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);
    marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
    // Views are looked up before the thread starts, because every posted runnable below touches
    // progressBar, marqueeLabel or listView.
    progressBar.setVisibility(View.VISIBLE);
	listView.setOnItemClickListener(this);

	
	try{
		Log.d(" Call to Span Margin","Span Margin Loaded");
		
	
		Thread t = new Thread(){
	 		public void run() {
	 			try
		 		{

	 				// The source string is read once into a local, so both parsing paths work on
	 				// the same value even if the shared constant changes meanwhile.
	 				String Marqueevalue=Constants.ConRak;
	 				// When RefreshM is "Clear", this branch parses the same value after 500 ms on
	 				// the main thread and sets RefreshM to "Done", and the worker thread below
	 				// does not parse it again.
	 				final boolean parsedOnMain = Constants.RefreshM.equals("Clear");
	 				if(parsedOnMain)
	 				{
	 					Handler handle2 = new Handler(Looper.getMainLooper());
		 				handle2.postDelayed(new Runnable() {
		 			         @Override
		 			         public void run() {
		 			        	progressBar.setVisibility(View.VISIBLE);
		 			         	Constants.RefreshM = "Done";
			 		 			String result = Marqueevalue;
			 		 			// The limit of -1 keeps trailing empty fields. Index 4 is the
			 		 			// fifth field, so "a~b~c~d~{json}" yields "{json}".
			 		 			String[] parts = result.split("\\~", -1);								
			 		 			res = parts[4].toString();
			 		 			
			 					if("No Internet".equals(res)){
			 						Handler handle2 = new Handler(Looper.getMainLooper());
				 					handle2.postDelayed(new Runnable() {
				 					       @Override
				 					public void run() {
				 					
				 					// Guarded because getActivity() is null once the fragment has
				 					// been detached during the one-second delay.
				 					if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_LONG).show();
				 					progressBar.setVisibility(View.INVISIBLE);
				 							
				 					}
				 					}, 1000);
			 					}
			 					else{
			 						testMethod(res);
			 					}
		 					
		 			        
		 			         }
		 			    }, 500);
	 					
	 				}
		 			
		 			// After 500 ms the marquee label is hidden; it ends INVISIBLE, so it still
		 			// takes its layout space.
		 			Handler handle1 = new Handler(Looper.getMainLooper());
	 				handle1.postDelayed(new Runnable() {
	 			         @Override
	 			         public void run() {
	 			        	 marqueeLabel.setVisibility(View.GONE);
	 			        	marqueeLabel.setVisibility(View.INVISIBLE);
	 			         }
	 			    }, 500);
	 				
	 				
	 				
	 			String result = Marqueevalue;
	 			// Without a limit, split drops trailing empty fields, but index 4 is still the
	 			// fifth field. A string with fewer than five fields throws here, and the catch
	 			// below hides the spinner.
	 			String[] parts = result.split("\\~");
				List<String> lst = Arrays.asList(parts);
		 			res = lst.get(4).toString();
		 			// "No Internet" in the fifth field means there is nothing to parse: a long
		 			// toast and a spinner hide are posted after one second.
		 			if("No Internet".equals(res)){
		 				
		 				Handler handle2 = new Handler(Looper.getMainLooper());
	 					handle2.postDelayed(new Runnable() {
	 					       @Override
	 					public void run() {
	 					
	 					if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_LONG).show();
	 					progressBar.setVisibility(View.INVISIBLE);
	 					progressBar.setVisibility(View.INVISIBLE);
	 							
	 					}
	 					}, 1000);
		 					}
		 					else if(!parsedOnMain){
		 						testMethod(res);
		 					}
	 			
		 		}
		 		catch (Exception e)
		 		{
		 			
		 			// Reached when splitting or parsing on the worker thread throws outside
		 			// testMethod's own catch; the spinner hide is posted because views may only be
		 			// touched on the main thread.
		 			MyApplication.getInstance().trackException(e);
					Handler handle2 = new Handler(Looper.getMainLooper());
	 				handle2.postDelayed(new Runnable() {
	 			         @Override
	 			         public void run() {
	 			        	
	 			        	progressBar.setVisibility(View.INVISIBLE);
	 			         }
	 			    }, 100);
		 			
		 			String excep=e.getMessage();
		 			Log.d("", excep);
		 			
		 		}
	 		}
	 		
	 		// Parses the "GT" rows into the list and keeps the running margin totals
	 		private void testMethod(String response) {
	 			// Runs on the worker thread, or on the main thread in the "Clear" case. Each "GT"
	 			// element becomes one SpanM and adds to the three sums. Any JSON or number parse
	 			// error stops the whole parse, and its catch only hides the spinner.
	 			try{
	 				
	 				sumMtmPl = 0.0;
	 				sumSpanMargin = 0.0;
	 				sumMvm = 0.0;
	 				JSONObject jObject = new JSONObject(response);  

					JSONArray jArray = jObject.getJSONArray("GT");  
					
					// A fresh list replaces the old one, so the adapter built later shows only
					// this parse's rows.
					spanMargins = new ArrayList<SpanM>();
					
					if(jArray.length() !=0){
						for (int i=0; i < jArray.length(); i++)  
						{
							SpanM m = new SpanM();
							
						    JSONObject zParam = jArray.getJSONObject(i);  


						    Constants.scripName = "ScripName";
						    
						    m.setscrpCode(zParam.getString("ScripCode"));
						    m.setCShortScript(zParam.getString("ScripName"));
						    // Only types ending in "CO" or "PO" get a strike price and option
						    // type; any other row shows price "0.00" and an empty type. For
						    // example, StrikePrice "250" becomes 250*100/100 = 250.0, shown as
						    // "250.00".
						    if(zParam.getString("OptionType").toString().trim().endsWith("CO"))
						    {
						    	Double NPrice;
						    	NPrice = (Double.parseDouble(zParam.getString("StrikePrice"))*100) / 100;
						    	String strnum = decimalFormat.format(NPrice).toString();
						    	m.setPrice(strnum);
						    	m.setOt(zParam.getString("OptionType"));
						    }
						    else if(zParam.getString("OptionType").toString().trim().endsWith("PO"))
						    {
						    	Double NPrice;
						    	NPrice = (Double.parseDouble(zParam.getString("StrikePrice"))*100) / 100;
						    	String strnum = decimalFormat.format(NPrice).toString();
						    	m.setPrice(strnum);
						    	m.setOt(zParam.getString("OptionType"));
						    }
						    else
						    {
						    	Double NPrice;
						    	// StrikePrice is still parsed in this branch, so a non-numeric
						    	// value throws here even though the row ends up showing "0.00".
						    	NPrice = (Double.parseDouble(zParam.getString("StrikePrice"))*100) / 100;
						    	String strnum = decimalFormat.format(NPrice).toString();
						    	m.setPrice("0.00");
						    	m.setOt("");
						    }
						    m.setSpnMrg(decimalFormat.format((Double.parseDouble((zParam.getString("SpanMargin")).trim()))));
						   
						    // Adds the row's SpanMargin to the running sum and re-formats the
						    // total each row. Rows of 100.5 and 200.25 leave totalSpanMargin as
						    // "300.75".
						    sumSpanMargin = Double.valueOf((Double.parseDouble((zParam.getString("SpanMargin")))))+sumSpanMargin;
						    totalSpanMargin = (decimalFormat.format(sumSpanMargin)).toString();
						    
						    // A zero MVM still goes into the sum but is shown as the fixed text
						    // "0.00". A non-zero value such as 12.5 is shown as "12.50".
						    if(Double.parseDouble(zParam.getString("MVMMargin")) != 0)
						    {
						    	mvmMargin = ((Double.parseDouble(zParam.getString("MVMMargin"))*100)/100);
						    	String strnum = decimalFormat.format(mvmMargin).toString();
						    	m.setMvm(strnum.toString());
						    	sumMvm = mvmMargin+sumMvm;
						    }
						    else 
						    {
						    	mvmMargin = Double.parseDouble(zParam.getString("MVMMargin"));
						    	sumMvm = mvmMargin+sumMvm;
						    	m.setMvm("0.00");
						    }
						    totalMvm = (decimalFormat.format(sumMvm)).toString();
						    
						    // MTM P/L follows the same zero rule as MVM above, feeding sumMtmPl
						    // and totalMtmPl.
						    if(Double.parseDouble(zParam.getString("MTMPL")) != 0)
						    {
						    	mtmPlMargin = ((Double.parseDouble(zParam.getString("MTMPL"))*100)/100);
						    	String strnum = decimalFormat.format(mtmPlMargin).toString();
						    	m.setMtmpl(strnum.toString());
						    	sumMtmPl = mtmPlMargin+sumMtmPl;
						    }
						    else 
						    {
						    	mtmPlMargin = Double.parseDouble(zParam.getString("MTMPL"));
						    	sumMtmPl = mtmPlMargin+sumMtmPl;
						    	m.setMtmpl("0.00");
						    }
						   totalMtmPl = (decimalFormat.format(sumMtmPl)).toString();
						    
						    m.setNtQty(zParam.getString("NetPosition"));
						    m.setNtVal(zParam.getString("NetValue"));
						    m.setTdPQty(zParam.getString("TodayBuyQty"));
						    m.setTdMQty(zParam.getString("TodaySellQty"));
						    m.setBFQty(zParam.getString("BFQty"));
						    // All three of these fields show the absolute MarketRate, so -45.5
						    // appears as "45.50". When the rate is zero, the first field shows
						    // "0.00" and the other two show the raw string.
						    m.setTSpnMar((Double.parseDouble(zParam.getString("MarketRate")) != 0 ? String.valueOf(decimalFormat.format(Math.abs((Double.parseDouble(zParam.getString("MarketRate"))*100)/100))) : "0.00"));
						    m.setTMVM((Double.parseDouble(zParam.getString("MarketRate")) != 0 ? String.valueOf(decimalFormat.format(Math.abs((Double.parseDouble(zParam.getString("MarketRate"))*100)/100))) : zParam.getString("MarketRate")));
						    m.setTMtmpl((Double.parseDouble(zParam.getString("MarketRate")) != 0 ? String.valueOf(decimalFormat.format(Math.abs((Double.parseDouble(zParam.getString("MarketRate"))*100)/100))) : zParam.getString("MarketRate")));
						    
						    
						    // Optional fields follow one rule: a missing key, an empty string or
						    // the text "null" (how org.json's getString reads a JSON null) gives
						    // "". Numeric ones are otherwise trimmed, parsed and shown with two
						    // decimals.
						    if(zParam.has("Exch")){
				  				
				  				if(zParam.getString("Exch").equals("") || zParam.getString("Exch").equals("null") || zParam.getString("Exch").equals(null))
				  				{
				  					m.setExchange("");
				  				}
				  				else
				  				{
				  					m.setExchange(zParam.getString("Exch"));
				  				}
				  			}
				  			else{
				  				m.setExchange("");
				  			}
						    
						    if(zParam.has("ExpiryDate"))
						    {
						    	if(zParam.getString("ExpiryDate").equals("") || zParam.getString("ExpiryDate").equals("null") || zParam.getString("ExpiryDate").equals(null))
					  				{
						    		m.setExpiryDate("");
					  				}
						    	else
						    	{
						    		// The trimmed expiry date is passed through Encryption.Date
						    		// before being stored for the dialog.
						    		Encryption encrypt = new Encryption();
							    	m.setExpiryDate(encrypt.Date(zParam.getString("ExpiryDate").trim()));
						    	}
						    }
						    else
						    {
						    	m.setExpiryDate("");
						    }
						    
						    if(zParam.has("NBFRATE"))
						    {
						    	if(zParam.getString("NBFRATE").equals("") || zParam.getString("NBFRATE").equals("null") || zParam.getString("NBFRATE").equals(null))
					  				{
						    		m.setNbfRate("");
					  				}
						    	else
						    	{
						    		m.setNbfRate(decimalFormat.format((Double.parseDouble(zParam.getString("NBFRATE").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setNbfRate("");
						    }
						    
						    if(zParam.has("TodayBuyValue"))
						    {
						    	if(zParam.getString("TodayBuyValue").equals("") || zParam.getString("TodayBuyValue").equals("null") || zParam.getString("TodayBuyValue").equals(null))
					  				{
						    		m.setTodayBuyVal("");
					  				}
						    	else
						    	{
						    		m.setTodayBuyVal(decimalFormat.format((Double.parseDouble(zParam.getString("TodayBuyValue").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setTodayBuyVal("");
						    }
						    
						    if(zParam.has("TodayBuyAvg"))
						    {
						    	if(zParam.getString("TodayBuyAvg").equals("") || zParam.getString("TodayBuyAvg").equals("null") || zParam.getString("TodayBuyAvg").equals(null))
					  				{
						    		m.setTodayBuyAvg("");
					  				}
						    	else
						    	{
						    		m.setTodayBuyAvg(decimalFormat.format((Double.parseDouble(zParam.getString("TodayBuyAvg").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setTodayBuyAvg("");
						    }
						    
						    if(zParam.has("TodaySellValue"))
						    {
						    	if(zParam.getString("TodaySellValue").equals("") || zParam.getString("TodaySellValue").equals("null") || zParam.getString("TodaySellValue").equals(null))
						    	{
					  				m.setTodaySellValue("");
						    	}
						    	else
						    	{
						    		m.setTodaySellValue(decimalFormat.format((Double.parseDouble(zParam.getString("TodaySellValue").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setTodaySellValue("");
						    }
						    
						    if(zParam.has("TodaySellAvg"))
						    {
						    	if(zParam.getString("TodaySellAvg").equals("") || zParam.getString("TodaySellAvg").equals("null") || zParam.getString("TodaySellAvg").equals(null))
						    	{
						    		m.setTodaySellAvg("");
						    	}
						    	else
						    	{
						    		m.setTodaySellAvg(decimalFormat.format((Double.parseDouble(zParam.getString("TodaySellAvg").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setTodaySellAvg("");
						    }
						    
						    if(zParam.has("Average"))
						    {
						    	if(zParam.getString("Average").equals("") || zParam.getString("Average").equals("null") || zParam.getString("Average").equals(null))
						    	{
						    		m.setAverage("");
						    	}
						    	else
						    	{
						    		m.setAverage(decimalFormat.format((Double.parseDouble(zParam.getString("Average").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setAverage("");
						    }
						    
						    if(zParam.has("MarketRate"))
						    {
						    	if(zParam.getString("MarketRate").equals("") || zParam.getString("MarketRate").equals("null") || zParam.getString("MarketRate").equals(null))
						    	{
						    		m.setMkRate("");
						    	}
						    	else
						    	{
						    		m.setMkRate(decimalFormat.format((Double.parseDouble(zParam.getString("MarketRate").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setMkRate("");
						    }
						    
						    if(zParam.has("MarketValue"))
						    {
						    	if(zParam.getString("MarketValue").equals("") || zParam.getString("MarketValue").equals("null") || zParam.getString("MarketValue").equals(null))
						    	{
						    		m.setMkValue("");
						    	}
						    	else
						    	{
						    		m.setMkValue(decimalFormat.format((Double.parseDouble(zParam.getString("MarketValue").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setMkValue("");
						    }
						    
						    if(zParam.has("ComQty"))
						    {
						    	if(zParam.getString("ComQty").equals("") || zParam.getString("ComQty").equals("null") || zParam.getString("ComQty").equals(null))
						    	{
						    		m.setComQty("");
						    	}
						    	else
						    	{
						    		m.setComQty(decimalFormat.format((Double.parseDouble(zParam.getString("ComQty").trim()))));
						    	}
						    }
						    else
						    {
						    	m.setComQty("");
						    }
						    
						    // The row is added only after every field is set, so an exception part
						    // way through leaves that row out.
						    spanMargins.add(m);
						} 
						
					// Posting to the main looper means the message is sent after onCreateView has
					// returned, so handler has been assigned by then even though it is created
					// after the thread starts.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(1);
						}
					});
						
					} else
					{
						// An empty "GT" array binds no adapter. Instead the marquee label is shown
						// and selected after one second, and the spinner is hidden.
						Handler handle1 = new Handler(Looper.getMainLooper());
		 				handle1.postDelayed(new Runnable() {
		 			         @Override
		 			         public void run() {
		 			        	marqueeLabel.setSelected(true);
		 			        	marqueeLabel.setVisibility(View.VISIBLE);
		 			        	progressBar.setVisibility(View.INVISIBLE);
		 			         }
		 			    }, 1000);
					}
					
					
				}
				catch (Exception e)
					{			
						// Covers bad JSON, a missing "GT" key, a missing required key or an
						// unparsable number. The list is left unbound and only the spinner is
						// hidden.
						MyApplication.getInstance().trackException(e);
						Handler handle2 = new Handler(Looper.getMainLooper());
		 				handle2.postDelayed(new Runnable() {
		 			         @Override
		 			         public void run() {
		 			        	 progressBar.setVisibility(View.INVISIBLE);
		 			         }
		 			    }, 100);
						
					}
				
	 		}
	 	};t.start();
		
		
	}catch(Exception e){
		// Catches only failures in creating or starting the thread; exceptions inside run() are
		// handled by the catch blocks above.
		e.getMessage();
		MyApplication.getInstance().trackException(e);	

		 Handler handle2 = new Handler(Looper.getMainLooper());
         handle2.postDelayed(new Runnable() {
                  @Override
           public void run() {
     	        progressBar.setVisibility(View.INVISIBLE);
     			
             }
          }, 100);
	
	}
	
	// Receives message 1 once parsing finishes. It builds the adapter from spanMargins and binds
	// it to listView on the main thread, then hides the spinner.
	handler = new Handler()
	{public void handleMessage(Message msg)
	{
		 if(msg.what == 1)
		 {
			 try{
				 adapter = new CustAdaSpanMrg(getActivity(), spanMargins);
				 listView.setAdapter(adapter);
				 
				 progressBar.setVisibility(View.INVISIBLE);
				
			 }catch(Exception e){
				 MyApplication.getInstance().trackException(e);
				 Handler handle2 = new Handler(Looper.getMainLooper());
		         handle2.postDelayed(new Runnable() {
		                  @Override
		           public void run() {
		     	        progressBar.setVisibility(View.INVISIBLE);
		     			
		             }
		          }, 100);
					
			 }
			 
		 }
	}
	};
	
	return rootView;
}               


/**
 * Opens a cancelable detail dialog for the tapped row. It marks the row selected in the adapter
 * first, so the highlight stays in step with the dialog.
 */
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	
	try{
		// The position indexes spanMargins directly because the adapter was built from that same
		// list; a click before any bind throws here and is caught below.
		SpanM spanMargin = (SpanM)spanMargins.get(position);
		adapter.setSelectedIndex(position);
		
		
		Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setCancelable(true);
		
		dialog.setContentView(R.layout.popup_spanmargin_detailview);
		
		TextView txtRNetQty = (TextView) dialog.findViewById(R.id.txtRNetQty);
		TextView txtRNetVal = (TextView) dialog.findViewById(R.id.txtRNetVal);
		TextView txtRTPQ = (TextView) dialog.findViewById(R.id.txtRTPQ);
		TextView txtRTMQ = (TextView) dialog.findViewById(R.id.txtRTMQ);
		TextView txtRBFQty = (TextView) dialog.findViewById(R.id.txtRBFQty);
		TextView txtRTSM = (TextView) dialog.findViewById(R.id.txtRTSM);
		TextView txtRTMVM = (TextView) dialog.findViewById(R.id.txtRTMVM);
		TextView txtRTMTMPL = (TextView) dialog.findViewById(R.id.txtRTMTMPL);
		
		TextView lblRScrCd = (TextView) dialog.findViewById(R.id.lblRScrCd);
		TextView lblRPrice = (TextView) dialog.findViewById(R.id.lblRPrice);
		TextView lblRQt = (TextView) dialog.findViewById(R.id.lblRQt);
		TextView lblRSpnM = (TextView) dialog.findViewById(R.id.lblRSpnM);
		TextView lblRMVM = (TextView) dialog.findViewById(R.id.lblRMVM);
		TextView lblRMTMPL = (TextView) dialog.findViewById(R.id.lblRMTMPL);
		TextView txtdetailView = (TextView)dialog.findViewById(R.id.RDetail);
		TextView txtBFRate = (TextView)dialog.findViewById(R.id.txtBFRate);
		TextView txtTotBuyVal = (TextView)dialog.findViewById(R.id.txtTotBuyVal);
		TextView txttodayBuyAvg = (TextView)dialog.findViewById(R.id.txttodayBuyAvg);
		TextView txtTotSellVal = (TextView)dialog.findViewById(R.id.txtTotSellVal);
		TextView txtTotSellAvg = (TextView)dialog.findViewById(R.id.txtTotSellAvg);
		TextView txtAverage = (TextView)dialog.findViewById(R.id.txtAverage);
		TextView txtExchange = (TextView)dialog.findViewById(R.id.txtExchange);
		TextView txtMktRate = (TextView)dialog.findViewById(R.id.txtMktRate);
		TextView txtMktValue = (TextView)dialog.findViewById(R.id.txtMktValue);
		TextView txtComQty = (TextView)dialog.findViewById(R.id.txtComQty);
		TextView txtExpiryDate = (TextView)dialog.findViewById(R.id.expiryDate);
		TextView txtMvmMargin = (TextView)dialog.findViewById(R.id.txtMvmMargin);
		
		txtBFRate.setText(" : "+spanMargin.getNbfRate());
		txtTotBuyVal.setText(" : "+spanMargin.getTodayBuyVal());
		txttodayBuyAvg.setText(" : "+spanMargin.getTodayBuyAvg());
		txtTotSellAvg.setText(" : "+spanMargin.getTodaySellAvg());
		txtAverage.setText(" : "+spanMargin.getAverage());
		txtTotSellVal.setText(" : "+spanMargin.getTodaySellValue());
		txtExchange.setText(" : "+spanMargin.getExchange());
		txtMktRate.setText(" : "+spanMargin.getMkRate());
		txtMktValue.setText(" : "+spanMargin.getMkValue());
		txtComQty.setText(" : "+spanMargin.getComQty());
		txtExpiryDate.setText("Expiry Date : "+spanMargin.getExpiryDate());
		txtMvmMargin.setText(" : "+spanMargin.getMvm());
		
		txtRNetQty.setText(" : "+spanMargin.getNtQty());
		txtRNetVal.setText(" : "+spanMargin.getNtVal());
		txtRTPQ.setText(" : "+spanMargin.getTdPQty());
		txtRTMQ.setText(" : "+spanMargin.getTdMQty());
		txtRBFQty.setText(" : "+spanMargin.getBFQty());
		// These three lines show list-wide totals rather than the tapped row's values, so they
		// read the same for every row.
		txtRTSM.setText(" : "+totalSpanMargin);
		txtRTMVM.setText(" : "+totalMvm);
		txtRTMTMPL.setText(" : "+totalMtmPl);
		
		lblRScrCd.setText(spanMargin.getscrpCode());
		
		// The option type picks the text color of price and type: one color for "CO", another for
		// "PO", and a third for anything else, including the empty type that non-option rows were
		// given.
		if(spanMargin.getOt().toString().endsWith("CO"))
		{
			lblRPrice.setText(spanMargin.getPrice());	
        	lblRQt.setText(spanMargin.getOt());
        	lblRPrice.setTextColor(Color.parseColor("#FF00DF"));
        	lblRQt.setTextColor(Color.parseColor("#FF00DF"));	
		}
		else if(spanMargin.getOt().toString().endsWith("PO"))
		{
			lblRPrice.setText(spanMargin.getPrice());	
        	lblRQt.setText(spanMargin.getOt());
        	lblRPrice.setTextColor(Color.parseColor("#00FF00"));
        	lblRQt.setTextColor(Color.parseColor("#00FF00"));
		}
		else
		{
			lblRPrice.setText(spanMargin.getPrice());	
        	lblRQt.setText(spanMargin.getOt());
        	lblRPrice.setTextColor(Color.parseColor("#FFFFFF"));
        	lblRQt.setTextColor(Color.parseColor("#FFFFFF"));
		}
	
		lblRSpnM.setText(spanMargin.getSpnMrg());
		lblRMVM.setText(spanMargin.getMvm());
	  	lblRMTMPL.setText(spanMargin.getMtmpl());
	  	
	  	txtdetailView.setText(spanMargin.getCShortScript());
	  	
		
		dialog.show();
	}
	catch (Exception e)
	{			
		MyApplication.getInstance().trackException(e);
		// On any failure while building the dialog, the error is reported and the dialog is not
		// shown.
		Handler handle2 = new Handler(Looper.getMainLooper());
		 handle2.postDelayed(new Runnable() {
		         @Override
		         public void run() {
		        	 progressBar.setVisibility(View.INVISIBLE);
		         }
		    }, 100);
		
	}
}
/**
 * Runs on every resume, not just the first, so the OptionHistory call repeats each time the
 * fragment comes back to the foreground.
 */
@Override
public void onResume(){
	super.onResume();
	// Ten named parameters in a fixed order. Most values come from shared Constants fields,
	// alongside fixed menu names and the numbers 0 and 5.
	PropertyInfo[] objArray = new PropertyInfo[10];
	objArray[0] = new PropertyInfo();
	objArray[0].setName("lcFirmnumber");
	objArray[0].setValue(Constants.ConLDFirmNum);
	
	objArray[1] = new PropertyInfo();
	objArray[1].setName("cOperator");
	objArray[1].setValue(Constants.LD_UID);
	
	objArray[2] = new PropertyInfo();
	objArray[2].setName("cMenuLevelname");
	objArray[2].setValue("Query Data");
	
	objArray[3] = new PropertyInfo();
	objArray[3].setName("cMenuname");
	objArray[3].setValue("Span Margin Tab");
	
	objArray[4] = new PropertyInfo();
	objArray[4].setName("nAspuniqueid");
	objArray[4].setValue(0);
	
	objArray[5] = new PropertyInfo();
	objArray[5].setName("NACCESSEDFROM");
	objArray[5].setValue(5);
	
	objArray[6] = new PropertyInfo();
	objArray[6].setName("cLogincomputer");
	objArray[6].setValue("");
	
	objArray[7]=new PropertyInfo();
	objArray[7].setName("lcDataString");
	objArray[7].setValue(Constants.LD_ConStr);
	
	objArray[8]=new PropertyInfo();
	objArray[8].setName("lcFinancialYear");
	objArray[8].setValue(Constants.ConLDFinYrs);
	
	// The last parameter is the branch id; the array is then passed to the OptionHistory call,
	// whose reply only drives the spinner and toasts.
	objArray[9]=new PropertyInfo();
	objArray[9].setName("lcBranchId");
	objArray[9].setValue(Constants.ConBranchId);
	
	//Code to send Option History details : 
	
	initiateSerViceCall1("OptionHistory", objArray);
}

}
