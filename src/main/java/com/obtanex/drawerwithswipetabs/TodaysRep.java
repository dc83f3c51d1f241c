/*
 * Shows a list of report rows read from a tilde-separated string in Constants.ConRak. A worker
 * thread takes the fourth field of that string as JSON, turns each entry of its "GT" array into a
 * Today row with amounts set to two decimals, and then signals a main-thread Handler, which binds
 * the rows to a CustAdaRakTdy adapter. Tapping a row opens a dialog that shows that row's fields.
 * Each resume also sends an "OptionHistory" web-service call, but only the prefix of its reply is
 * checked: it decides between a session alert, a failure toast or just hiding the spinner. The
 * progress bar, the marquee TextView and todayList are shared between worker threads and
 * main-thread callbacks; the workers post their view changes to the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.obtanex.CustAdapter.CustAdaRakTdy;
import com.obtanex.CustAdapter.Today;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own item-click listener, so the row dialog reads from the same todayList that the
 * worker thread filled.
 */
public class TodaysRep extends Fragment implements AdapterView.OnItemClickListener
{
	/**
	 * Holds the raw JSON payload cut from Constants.ConRak, kept after the worker thread reads it.
	 */
	public String res;
	public View rootView;
	public CustAdaRakTdy todayAdapter;
	/**
	 * Stays null until the end of onCreateView; the worker only reaches it through a main-looper
	 * post, which cannot run until onCreateView has returned and assigned it.
	 */
	public Handler handler = null;
	public ProgressBar progressBar;
	public ListView todayListView=null;
	/**
	 * Raw list of Today rows, rebuilt on each parse by the worker thread and read on the main
	 * thread by the adapter and onItemClick.
	 */
	public ArrayList todayList;
	public TextView tv;
	/**
	 * Pattern "0.00" always gives two decimals and no grouping separator, so 1234.5 becomes
	 * "1234.50".
	 */
	public final DecimalFormat amountFormat = new DecimalFormat("0.00");
	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.rak_today_main, container, false);

		todayListView = (ListView)rootView.findViewById(R.id.lstRakTodayLst);

		progressBar = (ProgressBar) rootView.findViewById(R.id.RTpgBarMenu);
		
		// MULTIPLY tints the spinner's indeterminate drawable with the given RGB colour; the bar
		// stays visible until one of the result paths below hides it.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
		progressBar.setVisibility(View.VISIBLE);
		tv = (TextView) rootView.findViewById(R.id.lblmarquee);
		
		todayListView.setOnItemClickListener(this);

		// This try only covers creating and starting the thread; exceptions thrown inside run()
		// are not caught here.
		try {

			Thread thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Setting GONE and then INVISIBLE leaves the marquee INVISIBLE, so it keeps
					// its space in the layout while the rows load.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							tv.setVisibility(View.GONE);
							tv.setVisibility(View.INVISIBLE);
						}
					}, 500);

					// A limit of -1 keeps trailing empty fields, so "a~b~c~" still yields four
					// elements and index 3 is the empty string rather than missing.
					String MarqueeCmpName =  Constants.ConRak.split("\\~",-1)[3].toString() ;
					res = MarqueeCmpName;
					// A payload equal to the literal text "No Internet" skips parsing; the toast
					// and spinner update wait 1000 ms on the main looper.
					if("No Internet".equals(res))
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								if (getActivity() != null) Toast.makeText(getActivity(),"Check Internet Connection", Toast.LENGTH_LONG).show();
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 1000);
					}
					else
					{
						testMethod(res);
					}
					
				}

				// Builds todayList from the JSON payload and then either hands it to the
				// main-thread handler or, if the array is empty, shows the marquee instead. Any
				// parse error ends in the catch, which hides the spinner.
				private void testMethod(String done)
				{
					try
					{
						// Swaps the JSON null of every N-prefixed (numeric) key for "0.00" before
						// parsing, so a JSON null such as "NBUYQTY":null becomes the number 0.00;
						// text keys and string values are left as they are.
						done = done.replaceAll("(\"N[A-Z_0-9]*\"\\s*:\\s*)null", "$10.00");
						JSONObject jb=new JSONObject(done);

						// A missing "GT" key throws a JSONException and ends in the catch below,
						// as does any row that lacks a key read with getString without a has()
						// check.
						JSONArray jarr1=jb.getJSONArray("GT");

						// A new list is created on each parse, so rows from an earlier run are not
						// mixed in.
						todayList=new ArrayList();
				
						if(!(jarr1.length() == 0))
						{
							for(int i=0;i<jarr1.length();i++)
							{
								Today cngRowData = new Today();
								JSONObject job=jarr1.getJSONObject(i);

								// These four codes are read with no presence check, so a row
								// without one of them stops the whole parse.
								cngRowData.setisinCode(job.getString("CISINCODE"));
								cngRowData.setBseCd(job.getString("CBSECODE"));
								cngRowData.setNseCd(job.getString("CNSECODE"));
								cngRowData.setNtQty(job.getString("NNETQTY"));
								// Zero, including "0.0" produced by the null rewrite above, stores
								// "0.00". A value that is not numeric throws NumberFormatException
								// and goes to the catch.
								if((Double.parseDouble(job.getString("NMARKETBEFOREVALUE")) != 0.00))
								{
									// Multiplying and dividing by 100 leaves the value as it is;
									// the two-decimal format does the rounding, so 1234.567
									// becomes "1234.57".
									cngRowData.setNtVal(amountFormat.format(Double.parseDouble(job.getString("NMARKETBEFOREVALUE")) * 100.00 / 100.00).toString());
								}
							else
								{
									cngRowData.setNtVal("0.00");
							    }

								
								// Text keys are not covered by the null rewrite, so a JSON null
								// reads back through getString as the text "null" and is checked
								// here along with missing and blank values; all three store an
								// empty series.
								if(!job.has("CSCRIPSERIES") || job.getString("CSCRIPSERIES").trim().equals("") || job.getString("CSCRIPSERIES").equals("null"))
								{
									cngRowData.set_scripSeries("");
								}
								else
								{
									 cngRowData.set_scripSeries(job.getString("CSCRIPSERIES").trim());
								}
								
								// Each numeric field below follows the same rule: missing, blank
								// or "null" stores "0.00", and anything else is parsed and
								// formatted to two decimals, so "12.5" becomes "12.50".
								if(!job.has("NLOGQTY") || job.getString("NLOGQTY").trim().equals("") || job.getString("NLOGQTY").equals("null"))
								{
									cngRowData.set_logQty("0.00");
								}
								else
								{
									 cngRowData.set_logQty(amountFormat.format(Double.parseDouble(job.getString("NLOGQTY"))));
								}
								
								if(!job.has("NBUYQTY") || job.getString("NBUYQTY").trim().equals("") || job.getString("NBUYQTY").equals("null"))
								{
									cngRowData.set_buyQty("0.00");
								}
								else
								{
									 cngRowData.set_buyQty(amountFormat.format(Double.parseDouble(job.getString("NBUYQTY"))));
								}
								
								if(!job.has("NBUYVALUE") || job.getString("NBUYVALUE").trim().equals("") || job.getString("NBUYVALUE").equals("null"))
								{
									cngRowData.set_buyValue("0.00");
								}
								else
								{
									 cngRowData.set_buyValue(amountFormat.format(Double.parseDouble(job.getString("NBUYVALUE"))));
								}
								
								if(!job.has("NBUYAVG") || job.getString("NBUYAVG").trim().equals("") || job.getString("NBUYAVG").equals("null"))
								{
									cngRowData.set_buyAvg("0.00");
								}
								else
								{
									 cngRowData.set_buyAvg(amountFormat.format(Double.parseDouble(job.getString("NBUYAVG"))));
								}
								
								if(!job.has("NSELLQTY") || job.getString("NSELLQTY").trim().equals("") || job.getString("NSELLQTY").equals("null"))
								{
									cngRowData.set_sellQty("0.00");
								}
								else
								{
									cngRowData.set_sellQty(amountFormat.format(Double.parseDouble(job.getString("NSELLQTY"))));
								}
								
								if(!job.has("NSELLVALUE") || job.getString("NSELLVALUE").trim().equals("") || job.getString("NSELLVALUE").equals("null"))
								{
									cngRowData.set_sellValue("0.00");
								}
								else
								{
									 cngRowData.set_sellValue(amountFormat.format(Double.parseDouble(job.getString("NSELLVALUE"))));
								}
								
								if(!job.has("NSELLAVG") || job.getString("NSELLAVG").trim().equals("") || job.getString("NSELLAVG").equals("null"))
								{
									cngRowData.set_sellAvg("0.00");
								}
								else
								{
									cngRowData.set_sellAvg(amountFormat.format(Double.parseDouble(job.getString("NSELLAVG"))));
								}
								
								if(!job.has("NAVERAGE") || job.getString("NAVERAGE").trim().equals("") || job.getString("NAVERAGE").equals("null"))
								{
									cngRowData.set_Avg("0.00");
								}
								else
								{
									cngRowData.set_Avg(amountFormat.format(Double.parseDouble(job.getString("NAVERAGE"))));
								}
								
								// NCLOSINGRATE fills the marketbeforeValue field, which the dialog
								// shows in the txtMktRate view.
								if(!job.has("NCLOSINGRATE") || job.getString("NCLOSINGRATE").trim().equals("") || job.getString("NCLOSINGRATE").equals("null"))
								{
									cngRowData.set_marketbeforeValue("0.00");
								}
								else
								{
									 cngRowData.set_marketbeforeValue(amountFormat.format(Double.parseDouble(job.getString("NCLOSINGRATE"))));
								}
								
								// The modification time is stored exactly as received, without
								// trimming or formatting.
								if(!job.has("CMODTIME") || job.getString("CMODTIME").trim().equals("") || job.getString("CMODTIME").equals("null"))
								{
									cngRowData.set_modTime("");
								}
								else
								{
									 cngRowData.set_modTime(job.getString("CMODTIME"));
								}
								
								if(!job.has("NVARPERCENT") || job.getString("NVARPERCENT").trim().equals("") || job.getString("NVARPERCENT").equals("null"))
								{
									cngRowData.set_varPercent("0.00");
								}
								else
								{
									cngRowData.set_varPercent(amountFormat.format(Double.parseDouble(job.getString("NVARPERCENT"))));
								}
								
								if(!job.has("NVARMARGIN") || job.getString("NVARMARGIN").trim().equals("") || job.getString("NVARMARGIN").equals("null"))
								{
									cngRowData.set_varMargin("0.00");
								}
								else
								{
									cngRowData.set_varMargin(amountFormat.format(Double.parseDouble(job.getString("NVARMARGIN"))));
								}
								
								if(!job.has("NMARKETVALUE") || job.getString("NMARKETVALUE").trim().equals("") || job.getString("NMARKETVALUE").equals("null"))
								{
									cngRowData.set_marketValue("0.00");
								}
								else
								{
									 cngRowData.set_marketValue(amountFormat.format(Double.parseDouble(job.getString("NMARKETVALUE"))));
								}
								
								if(!job.has("NTODAYQTY") || job.getString("NTODAYQTY").trim().equals("") || job.getString("NTODAYQTY").equals("null"))
								{
									cngRowData.set_todayQty("0.00");
								}
								else
								{
									 cngRowData.set_todayQty(amountFormat.format(Double.parseDouble(job.getString("NTODAYQTY"))));
								}
								
								if(!job.has("NTODAYMTM") || job.getString("NTODAYMTM").trim().equals("") || job.getString("NTODAYMTM").equals("null"))
								{
									cngRowData.set_todayMTM("0.00");
								}
								else
								{
									cngRowData.set_todayMTM(amountFormat.format(Double.parseDouble(job.getString("NTODAYMTM"))));
								}
								
								if(!job.has("NLOGICALMTM") ||  job.getString("NLOGICALMTM").trim().equals("") || job.getString("NLOGICALMTM").equals("null"))
								{
									cngRowData.set_logicalMTM("0.00");
								}
								else
								{
									 cngRowData.set_logicalMTM(amountFormat.format(Double.parseDouble(job.getString("NLOGICALMTM"))));
								}
								
								// NMARKETBEFOREVALUE fills the closingRate field, which the dialog
								// shows in the txtOpenCredit view; the same key also fed the net
								// value above.
								if(!job.has("NMARKETBEFOREVALUE") ||  job.getString("NMARKETBEFOREVALUE").trim().equals("") || job.getString("NMARKETBEFOREVALUE").equals("null"))
								{
									cngRowData.set_closingRate("0.00");
								}
								else
								{
									 cngRowData.set_closingRate(amountFormat.format(Double.parseDouble(job.getString("NMARKETBEFOREVALUE"))));
								}
								
								todayList.add(cngRowData);
							}
							
							
							// The message is sent through a main-looper post, so the handler is
							// read only after onCreateView has assigned it.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									handler.sendEmptyMessage(1);
								}
							});
						}
						else
						{
							// When there are no rows, the list stays empty. Selecting the TextView
							// starts its marquee scroll, and making it VISIBLE undoes the
							// INVISIBLE set 500 ms after start.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									progressBar.setVisibility(View.INVISIBLE);
									tv.setSelected(true);
									tv.setVisibility(View.VISIBLE);
								}
							}, 1000);
						}	
					}
					catch (Exception e)
					{
						// The failure is reported through the application's tracker, and the
						// spinner is hidden on the main thread.
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
					}
				}
			});
			thread.start();
		}
		catch (Exception e)
		{
			e.getMessage();
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
		}

		// Created on the main thread, so the no-argument Handler is tied to the main looper and
		// handleMessage may touch views directly.
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Message 1 is the only one sent, and only after todayList is fully built. A new
				// adapter is made for each message, which replaces any earlier one.
				if (msg.what == 1)
				{
					todayAdapter = new CustAdaRakTdy(getActivity(), todayList);
					todayListView.setAdapter(todayAdapter);
					
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		};

		return rootView;

	}
	/**
	 * Shows the spinner on the calling thread, then runs the SOAP call on a new thread; the reply
	 * is used only to choose which message to show.
	 */
	private void initiateSerViceCall1(String methodName,final PropertyInfo[] ParaNameValue) {
		progressBar.setVisibility(View.VISIBLE);
		final String serviceName = methodName;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					String SoapResponse = AndroidUtils.callWebService(serviceName, ParaNameValue);
					// A reply with the session-expired prefix skips fileHandler, so the spinner is
					// not hidden on this path.
					if (SoapResponse.startsWith("01~Session Expired, Please Re-login"))
					{
						AndroidUtils.sessionAlert(getContext());
					}
					else
					{
						Message msg = new Message();
						msg.obj = SoapResponse;
						// The reply text is passed straight to fileHandler.
						fileHandler(SoapResponse);
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 10);
				}
			}

			// A reply starting with "99" only hides the spinner. Any other prefix also shows
			// "Option History Failed". Both run 10 ms later on the main looper.
			private void fileHandler(String soapResponse) {
				try {
					if (soapResponse.startsWith("99")) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 10);
					} else {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							public void run() {
								if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 10);
					}
				} catch (Exception e) {
					e.getMessage();
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 10);
				}
			}
		});
		thread.start();
	}

	/**
	 * Opens a cancelable, untitled dialog showing the tapped row; any exception is logged and no
	 * dialog appears.
	 */
	public void onItemClick(AdapterView<?> _av, View _v, int _index, long id)
	{
		try
		{
			// _index is the list position, which matches todayList order because the adapter was
			// built from that list.
			Today cngRowData = (Today) (todayList.get(_index));
			// Marks the row as selected in the adapter before the dialog opens.
			todayAdapter.setSelectedIndex(_index);

			final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_layout_rak_today_detail);

			TextView clientId =(TextView) dialog.findViewById(R.id.lblIsinCode);
			TextView clientOpen =(TextView) dialog.findViewById(R.id.lblBseCode);
			TextView clientName =(TextView) dialog.findViewById(R.id.lblNseCode);
			TextView clientLm =(TextView) dialog.findViewById(R.id.lblNetQty);
			TextView clientVx =(TextView) dialog.findViewById(R.id.lblNetValue);
			TextView txtscripSeries =(TextView) dialog.findViewById(R.id.txtScripSeries);
			TextView txtlogQty =(TextView) dialog.findViewById(R.id.txtLogQty);
			TextView txtbuyQty =(TextView) dialog.findViewById(R.id.txtBuyQty);
			TextView txtbuyAvg =(TextView) dialog.findViewById(R.id.txtBuyAvg);
			TextView txtbuyValue =(TextView) dialog.findViewById(R.id.txtBuyValue);
			TextView txtsellQty =(TextView) dialog.findViewById(R.id.txtSellQty);
			TextView txtsellAvg =(TextView) dialog.findViewById(R.id.txtAvgRate);
			TextView txtavg =(TextView) dialog.findViewById(R.id.txtMktRate);
			TextView txtmodTime =(TextView) dialog.findViewById(R.id.txtModTime);
			TextView txtVarPercent =(TextView) dialog.findViewById(R.id.txtVarPercent);
			TextView txtVarMargin =(TextView) dialog.findViewById(R.id.txtVarMargin);
			TextView txtMatketValue =(TextView) dialog.findViewById(R.id.txtMktValue);
			TextView txtToday =(TextView) dialog.findViewById(R.id.txtTodayQty);
			TextView txtMtm =(TextView) dialog.findViewById(R.id.txtTodayMTM);
			TextView txtLogicalMtm =(TextView) dialog.findViewById(R.id.txtLogMTM);
			TextView txtClosingRate =(TextView) dialog.findViewById(R.id.txtOpenCredit);
			

			clientId.setText(cngRowData.getisinCode());
			clientOpen.setText(cngRowData.getBseCd());
			clientName.setText(cngRowData.getNseCd());
			clientLm.setText(cngRowData.getNtQty());
			clientVx.setText(cngRowData.getNtVal());
			
			// Values in the lower section get a " : " prefix, so a blank scrip series shows as " :
			// ".
			txtscripSeries.setText(" : "+cngRowData.get_scripSeries());
			txtlogQty.setText(" : "+cngRowData.get_logQty());
			txtbuyQty.setText(" : "+cngRowData.get_buyQty());
			txtbuyAvg.setText(" : "+cngRowData.get_buyAvg());
			txtbuyValue.setText(" : "+cngRowData.get_buyValue());
			txtsellQty.setText(" : "+cngRowData.get_sellQty());
			// The view named for the sell average shows the NAVERAGE value, and the view named
			// txtavg shows the NCLOSINGRATE value.
			txtsellAvg.setText(" : "+cngRowData.get_Avg());
			txtavg.setText(" : "+cngRowData.get_marketbeforeValue());
			txtmodTime.setText(" : "+cngRowData.get_modTime());
			txtVarPercent.setText(" : "+cngRowData.get_varPercent());
			txtVarMargin.setText(" : "+cngRowData.get_varMargin());
			txtMatketValue.setText(" : "+cngRowData.get_marketValue());
			txtToday.setText(" : "+cngRowData.get_todayQty());
			txtMtm.setText(" : "+cngRowData.get_todayMTM());
			txtLogicalMtm.setText(" : "+cngRowData.get_logicalMTM());
			// The txtOpenCredit view shows the value read from NMARKETBEFOREVALUE.
			txtClosingRate.setText(" : "+cngRowData.get_closingRate());

			dialog.show();
		}
		catch (Exception ex)
		{
			Log.d("", ex.getMessage());
		}
	}
	/**
	 * Runs on every resume, so the OptionHistory call is sent again each time the fragment comes
	 * back to the foreground, separately from the one-time parse in onCreateView.
	 */
	@Override
	public void onResume()
	{
		super.onResume();		
		// Ten parameters, passed by name to AndroidUtils.callWebService in the order set below.
		PropertyInfo[] ParaNameValue = { new PropertyInfo() , new PropertyInfo() ,
				new PropertyInfo() , new PropertyInfo() , new PropertyInfo() ,
				new PropertyInfo() , new PropertyInfo() , new PropertyInfo() , new PropertyInfo() , new PropertyInfo() };
		ParaNameValue[0].setName("lcFirmnumber");
		ParaNameValue[0].setValue(Constants.ConLDFirmNum);
		ParaNameValue[1].setName("cOperator");
		ParaNameValue[1].setValue(Constants.LD_UID);
		ParaNameValue[2].setName("cMenuLevelname");
		ParaNameValue[2].setValue("Query Data");
		ParaNameValue[3].setName("cMenuname");
		ParaNameValue[3].setValue("Todays Report Tab");
		ParaNameValue[4].setName("nAspuniqueid");
		// The numeric parameters are passed as ints: 0 for nAspuniqueid and 5 for NACCESSEDFROM.
		ParaNameValue[4].setValue(0);
		ParaNameValue[5].setName("NACCESSEDFROM");
		ParaNameValue[5].setValue(5);
		ParaNameValue[6].setName("cLogincomputer");
		ParaNameValue[6].setValue("");
		ParaNameValue[7].setName("lcDataString");
		ParaNameValue[7].setValue(Constants.LD_ConStr);
		ParaNameValue[8].setName("lcFinancialYear");
		ParaNameValue[8].setValue(Constants.ConLDFinYrs);
		ParaNameValue[9].setName("lcBranchId");
		ParaNameValue[9].setValue(Constants.ConBranchId);
		// initiateSerViceCall1 sets the progress bar visible again before the call starts.
		initiateSerViceCall1("OptionHistory", ParaNameValue);
	}
}
