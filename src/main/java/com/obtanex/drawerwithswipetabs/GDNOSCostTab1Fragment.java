/*
 * Shows a list of derivative net outstanding rows parsed from the JSON report text already held in
 * Constants.ConGDNOSRep, plus a total profit/loss label. onCreateView wires the views and starts a
 * background thread that calls jsonParsing, which builds GDNOS rows and a running total and then
 * sends message 1 to handler so the main thread can attach a new adapter. Tapping a row opens a
 * detail dialog, and a long-press stores the row in Constants and moves to the next tab. The PDF
 * and Excel icons build SOAP parameters from Constants.RefreshPara and call makePdfService, which
 * signals pdfHandler to download the file named in a "99~" reply, but only while requestState is
 * still "start" (onStop sets it to "stop").
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGDNOSCost;
import com.obtanex.CustAdapter.GDNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class GDNOSCostTab1Fragment extends Fragment implements AdapterView.OnItemClickListener
{
	/**
	 * Pattern "0.00" always gives two decimal places, so 12.5 becomes "12.50" and -3 becomes
	 * "-3.00"; every numeric column and the total label go through it.
	 */
	public final DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Main-thread handler that jsonParsing signals with message 1 from the background thread; it
	 * is assigned in onCreateView before the parsing thread starts, so it is never null when the
	 * signal is sent.
	 */
	public Handler handler = null;
	public ListView listView = null;
	public ProgressBar progressBar;
	public CustAdaGDNOSCost adapter;
	/**
	 * Replaced with a new list on every non-empty parse; onItemClick and the long-press listener
	 * read rows from it by the position the list view reports.
	 */
	public ArrayList<GDNOS> rowList;
	public SwipeRefreshLayout swipeRefresh;
	public EditText searchBox;
	public ImageView pdfButton, xlsButton;
	public AlertDialog.Builder dialogBuilder;
	public String reportData;
	/**
	 * TotalPRofitLoss is the running sum of every non-zero NPROFITLOSS value and is reset at the
	 * start of each parse; ProftlossNet holds only the most recent non-zero value added.
	 */
	public Double TotalPRofitLoss = 0.00, ProftlossNet = 0.00;
	public TextView profitLossLabel;
	public  Double ProfitLoss;
	public static final String ShaPref = "MyShaPreff";
	public String temp;
	public String res;
	public  Handler pdfHandler = null;
	public  String strFileName;
	public static final String TAG = "Download PDF";
	public final String reportType ="GDNOS";
	/**
	 * serviceResponse keeps the last report reply for pdfHandler to read; requestState is "start"
	 * while a report request may still deliver its result and "stop" after onStop.
	 */
	public String serviceResponse = "", requestState = "";

	public GDNOSCostTab1Fragment()
	{
	}
	/**
	 * Runs on the background thread started in onCreateView. The root object must hold a "GT"
	 * array; an empty array shows a "No Record Found" alert after one second, otherwise each
	 * element becomes a GDNOS row and handler gets message 1. Any exception, including a missing
	 * key or a non-numeric value, skips message 1 and shows the exception text in a toast after
	 * 100 ms.
	 */
	private void jsonParsing(String reportData)
	{
		try
		{
			// The totals are fields, so they are cleared first; without this a second parse would
			// add its rows onto the previous total.
			TotalPRofitLoss = 0.00;
			ProftlossNet = 0.00;
			//Reading JSon Data

			JSONObject obj = new JSONObject(reportData);
			// getJSONArray throws if "GT" is absent or not an array, which lands in the catch
			// below and ends as a toast.
			JSONArray jArray = obj.getJSONArray("GT");

			//For No Record Found
			if (jArray.length() == 0)
			{

				//Message on UI Thread
				Handler handler = new Handler(Looper.getMainLooper());
				// UI work cannot run on this background thread, so the alert is posted to the main
				// looper; the OK button is the only place on this path that hides the progress
				// bar.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						try
						{
							AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
							alertDialog.setTitle("Alert");
							alertDialog.setCancelable(false);
							alertDialog.setMessage("No Record Found");
							alertDialog.setIcon(R.drawable.spam);

							alertDialog.setButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									progressBar.setVisibility(View.INVISIBLE);
									swipeRefresh.setRefreshing(false);
								}
							});
							alertDialog.show();
						}
						catch(Exception ex)
						{
							// If building or showing the alert fails, the exception is tracked and
							// the progress bar and refresh state are still reset, so the spinner
							// does not stay visible.
							MyApplication.getInstance().trackException(ex);
							Handler handler = new Handler(Looper.getMainLooper());
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									progressBar.setVisibility(View.INVISIBLE);
									swipeRefresh.setRefreshing(false);
								}
							};
							handler.postDelayed(runnable, 100);
						}
					}
				};
				handler.postDelayed(runnable, 1000);
			}
			else
			{
				rowList = new ArrayList<GDNOS>();
				for (int i = 0; i < jArray.length(); i++)
				{
					GDNOS lv=new GDNOS();
					JSONObject explrObject = jArray.getJSONObject(i);

					// getString throws when a key is missing, so every key read here without a
					// has() guard is required; only NSALESVALUE, NNOOFTRADES, NVOLTRADEDTODAY,
					// DLASTUPDATEDATE and NTODAYPROLOSS may be absent.
					lv.setscrpCode(explrObject.getString("CSCRIPCODE"));
					Constants.scripName = "CSCRIPNAME";
					lv.setCShortScript(explrObject.getString("CSCRIPNAME").toString().trim().equals("null") ? "" : explrObject.getString("CSCRIPNAME"));

					// Option type decides the price: a value ending in "CO" or "PO" keeps the
					// strike price formatted (strike "2500" gives "2500.00") and the type text;
					// anything else stores price "0.00" and an empty type.
					if (explrObject.getString("COPTIONTYPE").toString().trim().endsWith("CO"))
					{
						lv.setPrice(priceFormat.format((Double.parseDouble(explrObject.getString("NSTRIKEPRICE"))) * 100 / 100).toString());
						lv.setOt(explrObject.getString("COPTIONTYPE"));
					}
					else if(explrObject.getString("COPTIONTYPE").toString().trim().endsWith("PO"))
					{
						lv.setPrice(priceFormat.format((Double.parseDouble(explrObject.getString("NSTRIKEPRICE"))) * 100 / 100).toString());
						lv.setOt(explrObject.getString("COPTIONTYPE"));
					}
					else
					{
						// NSTRIKEPRICE is still parsed here and the result discarded, so a
						// non-numeric strike aborts the whole parse even for rows that end up with
						// "0.00".
						priceFormat.format((Double.parseDouble(explrObject.getString("NSTRIKEPRICE"))) * 100 / 100);
						lv.setPrice("0.00");
						lv.setOt("");
					}

					// A literal "null" becomes "0.00"; any other value must parse as a number.
					lv.set_outQty(explrObject.getString("NOSSTOCK").toString().trim().equals("null") ? "0.00" : priceFormat.format(Double.parseDouble(explrObject.getString("NOSSTOCK"))));

					// A non-zero and a zero average both end up formatted, so 0 gives "0.00" and
					// 7.5 gives "7.50"; only literal "null" skips parsing.
					if (!(explrObject.getString("NOSSTOCKAVG").toString().trim().equals("null")))
					{
						if (Double.parseDouble(explrObject.getString("NOSSTOCKAVG")) != 0)
						{
							lv.set_outAvg(priceFormat.format(Double.parseDouble(explrObject.getString("NOSSTOCKAVG")) * 100 / 100).toString());
						}
						else
							lv.set_outAvg(priceFormat.format(Double.parseDouble(explrObject.getString("NOSSTOCKAVG"))).toString());
					}
					else lv.set_outAvg("0" + "." + "00");

					// Only non-zero values change the total. Example: rows with -150.5, 200 and 0
					// add -150.5 and 200, giving 49.5, which handler shows as "49.50"; the zero
					// row and any "null" row store "0.00".
					if(!(explrObject.getString("NPROFITLOSS").toString().trim().equals("null")))
					{

						//For Negative
						if((Double.parseDouble(explrObject.getString("NPROFITLOSS"))) < 0)
						{
							// ProfitLoss keeps the value of the last non-zero row as a field; the
							// row itself stores its formatted copy.
							ProfitLoss = Double.parseDouble((explrObject.getString("NPROFITLOSS"))) * 100 / 100;
							ProftlossNet = Double.parseDouble(explrObject.getString("NPROFITLOSS"));
							TotalPRofitLoss = ProftlossNet + TotalPRofitLoss;
							lv.setProLoss(priceFormat.format(ProfitLoss).toString());
						}

						//For Positive
						else if((Double.parseDouble(explrObject.getString("NPROFITLOSS"))) > 0)
						{
							ProfitLoss = Double.parseDouble (explrObject.getString("NPROFITLOSS"))*100/100;
							ProftlossNet = Double.parseDouble(explrObject.getString("NPROFITLOSS"));
							TotalPRofitLoss = ProftlossNet + TotalPRofitLoss;
							lv.setProLoss(priceFormat.format(ProfitLoss).toString());
						}
						else
						{
							TotalPRofitLoss = TotalPRofitLoss + 0;
							lv.setProLoss("0.00");
						}
					}
					else
					{
						TotalPRofitLoss = TotalPRofitLoss+0;
						lv.setProLoss("0.00");
					}


					// Both columns fall back to "0.00" on a literal "null"; onItemClick later
					// parses these strings back to doubles to choose a colour.
					lv.set_OverAllpLss(explrObject.getString("NOVERALLPRLO").toString().trim().equals("null") ? "0.00" : priceFormat.format(Double.parseDouble(explrObject.getString("NOVERALLPRLO"))).toString());
					lv.set_RealpLss(explrObject.getString("NUNREALPRLO").toString().trim().equals("null") ? "0.00" : priceFormat.format(Double.parseDouble(explrObject.getString("NUNREALPRLO"))).toString());
					// Purchase quantity and high/low prices are stored unformatted; onItemClick
					// formats them when the detail dialog opens.
					lv.setPurQty(explrObject.getString("NPURCHQTY"));
					lv.setHiPrice(explrObject.getString("NHIGHPRICE"));
					lv.setLwPrice(explrObject.getString("NLOWPRICE"));

					if (!(explrObject.getString("NPAVERAGE").toString().trim().equals("null")))
					{
						if (Double.parseDouble(explrObject.getString("NPAVERAGE")) != 0)
						{
							lv.setPurAvg(priceFormat.format(Double.parseDouble(explrObject.getString("NPAVERAGE")) * 100 / 100).toString());
						}
						else
							lv.setPurAvg("0" + "." + "00");

					}
					else
						lv.setPurAvg("0" + "." + "00");

					// Unlike its neighbours this value has no "null" fallback, so it must be
					// numeric or the whole parse stops in the catch.
					lv.setPurVal(priceFormat.format((Double.parseDouble(explrObject.getString("NPURCHVALUE"))) * 100 / 100).toString());
					lv.setSaleQty(explrObject.getString("NSALESQTY"));

					if (!(explrObject.getString("NSAVERAGE").toString().trim().equals("null")))
					{
						if (Double.parseDouble(explrObject.getString("NSAVERAGE")) != 0)
						{
							lv.setSaleAvg(priceFormat.format(Double.parseDouble(explrObject.getString("NSAVERAGE")) * 100 / 100).toString());
						}
						else
							lv.setSaleAvg("0" + "." + "00");
					}
					else
						lv.setSaleAvg("0" + "." + "00");

					// When NSALESVALUE is absent the setter is not called and the row keeps
					// whatever sale value GDNOS starts with.
					if (explrObject.has("NSALESVALUE"))
					{
						lv.setSaleVal(priceFormat.format((Double.parseDouble(explrObject.getString("NSALESVALUE"))) * 100 / 100).toString());
					}


					// Same three-way rule as the other averages and values: "null" or zero gives
					// "0.00", anything else is formatted.
					if (!(explrObject.getString("NOSSTOCKVALUE").toString().trim().equals("null")))
					{
						if (Double.parseDouble(explrObject.getString("NOSSTOCKVALUE")) != 0)
						{
							lv.set_outVal(priceFormat.format((Double.parseDouble(explrObject.getString("NOSSTOCKVALUE"))) * 100 / 100).toString());
						}
						else
							lv.set_outVal("0" + "." + "00");
					}
					else
						lv.set_outVal("0" + "." + "00");
					// Market value and 52-week low/high are stored as received and formatted only
					// in the detail dialog.
					lv.setMktVal(explrObject.getString("NMARKETVALUE"));
					lv.set52WL(explrObject.getString("N52WEEKLOW"));
					lv.set52WH(explrObject.getString("N52WEEKHIGH"));

					// When NNOOFTRADES is absent, "0.00" is stored, and when it is null or blank,
					// "0". Otherwise the trimmed text is stored as it is.
					if(explrObject.has("NNOOFTRADES"))
					{
						if(explrObject.getString("NNOOFTRADES").trim().equals("null") || explrObject.getString("NNOOFTRADES").trim().equals(null) || explrObject.getString("NNOOFTRADES").trim().equals(""))
						{
							lv.set_noTrades("0");
						}
						else
							lv.set_noTrades(explrObject.getString("NNOOFTRADES").trim());
					}
					else
						lv.set_noTrades("0" + "." + "00");

					// Absent, literal "null" or blank all give "0.00"; any other text is stored
					// trimmed, without formatting.
					if(explrObject.has("NVOLTRADEDTODAY"))
					{
						if(explrObject.getString("NVOLTRADEDTODAY").trim().equals("null") || explrObject.getString("NVOLTRADEDTODAY").trim().equals(null) || explrObject.getString("NVOLTRADEDTODAY").trim().equals(""))
						{
							lv.set_tradeToday("0" + "." + "00");
						}
						else
							lv.set_tradeToday(explrObject.getString("NVOLTRADEDTODAY").trim());
					}
					else
						lv.set_tradeToday("0" + "." + "00");

					// When DLASTUPDATEDATE is absent, null or blank, "N.A" is stored instead of a
					// date.
					if(explrObject.has("DLASTUPDATEDATE"))
					{
						if(explrObject.getString("DLASTUPDATEDATE").trim().equals("null") || explrObject.getString("DLASTUPDATEDATE").trim().equals(null) || explrObject.getString("DLASTUPDATEDATE").trim().equals(""))
						{
							lv.set_lastUpdateDate("N.A");
						}
						else
							lv.set_lastUpdateDate(explrObject.getString("DLASTUPDATEDATE").trim());
					}
					else
						lv.set_lastUpdateDate("N.A");

					// Absent, "null" or blank give "0.00"; otherwise the trimmed text is kept and
					// formatted later in the detail dialog.
					if(explrObject.has("NTODAYPROLOSS"))
					{
						if(explrObject.getString("NTODAYPROLOSS").trim().equals("null") || explrObject.getString("NTODAYPROLOSS").trim().equals(null) || explrObject.getString("NTODAYPROLOSS").trim().equals(""))
						{
							lv.set_todayPrLoss("0" + "." + "00");
						}
						else
							lv.set_todayPrLoss(explrObject.getString("NTODAYPROLOSS").trim());
					}
					else
						lv.set_todayPrLoss("0" + "." + "00");
					rowList.add(lv);
				}
				// The Handler declared above lives only inside the empty-array branch, so this
				// call reaches the field set in onCreateView; message 1 is sent only after every
				// row has parsed.
				handler.sendEmptyMessage(1);
			}
		}
		catch (final Exception ex)
		{
			// Rows added before the failure stay in rowList, but no message 1 is sent, so the list
			// view keeps its previous adapter.
			MyApplication.getInstance().trackException(ex);
			final Exception TT = ex;
			Handler handler = new Handler(Looper.getMainLooper());
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					swipeRefresh.setRefreshing(false);
					Toast.makeText(getActivity(), TT.getMessage(), Toast.LENGTH_SHORT).show();
				}
			};
			handler.postDelayed(runnable, 100);
		}
	}
	/**
	 * Stores the position in the arguments under "KEY_POSITION"; nothing in this class reads it
	 * back.
	 */
	public static GDNOSCostTab1Fragment newInstance(int someInt)
	{
		GDNOSCostTab1Fragment myFragment = new GDNOSCostTab1Fragment();

		Bundle args = new Bundle();
		args.putInt("KEY_POSITION", someInt);
		myFragment.setArguments(args);

		return myFragment;
	}
	/**
	 * Static entry point the background thread in onCreateView uses to run jsonParsing on a given
	 * fragment instance.
	 */
	public static void runJsonParsing(GDNOSCostTab1Fragment dr, String data)
	{
		dr.jsonParsing(data);
	}

	//Requests the report file from the server on a background thread
	public void makePdfService(final String strServiceName, final PropertyInfo[] obj) {
		new Thread(new Runnable() {
			public void run()
			{

				try
				{
					// Blocking network call, which is why this runs on its own thread instead of
					// the main thread.
					String resStr = AndroidUtils.callWebService(strServiceName, obj);//To fetch Service Response

					// Reads requestState when the reply arrives, so a reply that comes back after
					// onStop set "stop" produces no alert and no download.
					if(requestState.equalsIgnoreCase("start")) {
						if (resStr.startsWith("01~Session Expired, Please Re-login"))
						{
							AndroidUtils.sessionAlert(getContext());
						} else {
							Message msg = new Message();
							msg.obj = resStr;
							// Must be written before pdfHandler is signalled, because
							// handleMessage reads the reply from this field rather than from the
							// message.
							serviceResponse = resStr;

							// A reply containing "99~" counts as success and is handed to
							// pdfHandler; any other reply shows "Report Generation Failed" on the
							// main thread after 50 ms.
							if (resStr.contains("99~")) {
								pdfHandler.sendEmptyMessage(1);
							} else {
								Handler handler = new Handler(Looper.getMainLooper());
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										AlertDialog alertDialog = AppUtils.createAlertDialog((new AlertDialog.Builder(
												getActivity(), R.style.MyAlertDialogTheme)), "Alert", false, "Report Generation Failed", R.drawable.spam);

										alertDialog.setButton("OK", new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int which) {
												progressBar.setVisibility(View.INVISIBLE);
											}
										});
										alertDialog.show();
									}
								};
								handler.postDelayed(runnable, 50);
							}
						}
					}

				}
				catch(final NullPointerException ex)
				{
					// A null reply makes startsWith throw here; the handler clears the progress
					// bar and refresh state on the main thread after 100 ms.
					MyApplication.getInstance().trackException(ex);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				}
			}
		}).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.layout_gdnoscost_detailview, container, false);

		// Installs a VM policy with no checks enabled, replacing any VM policy set earlier in the
		// process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// 1.Find ListView
		listView = (ListView) rootView.findViewById(R.id.gccostList);
		progressBar = (ProgressBar)rootView.findViewById(R.id.pbGCNOSCR);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
		searchBox = (EditText)rootView.findViewById(R.id.search);
		pdfButton = (ImageView)rootView.findViewById(R.id.downloadPdf);
		xlsButton = (ImageView)rootView.findViewById(R.id.downloadXls);
		dialogBuilder = new AlertDialog.Builder(getContext());
		profitLossLabel = (TextView)rootView.findViewById(R.id.txtlblprof);
		listView.setOnItemClickListener(this);
		strFileName = Constants.ConGDNOSRep;
		//Enable and disable Swipe Refresh Layout
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
		// Swipe-to-refresh stays disabled; the setRefreshing(false) calls elsewhere only keep it
		// in its idle state.
		swipeRefresh.setRefreshing(false);
		swipeRefresh.setEnabled(false);

		pdfButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {

				// With no rows the icon does nothing. dialogBuilder is shared with the Excel icon,
				// so each click overwrites the message and both buttons before the dialog is
				// shown.
				if(listView.getCount()>0){
					dialogBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,int id)
								{
									try
									{
										progressBar.setVisibility(View.VISIBLE);
										Constants.pdfOptionName = "Global Derivative Net O/S Report";
										// Set before the request thread starts so the check in
										// makePdfService accepts the reply.
										requestState="start";
										// Limit -1 keeps trailing empty fields, so "a|b||" splits
										// into four cells; RefreshPara needs at least 13 cells or
										// the index lookups throw and the catch shows a toast.
										String[] cells = Constants.RefreshPara.split("\\|", -1);
										String entireExch = cells[0];
										String exchange = cells[1];
										String startsettSel = cells[2];
										String endsettSel  = cells[3];
										String startDate = cells[4];
										String endDate = cells[5];
										String scripsel = cells[6];
										String mtm = cells[7];
										String product = cells[8];
										String sortAsc = cells[9];
										String sortbyCol = cells[10];
										String methodSel = cells[11];
										String bookType= cells[12];

										// Thirty-two named SOAP parameters; the order of the array
										// passed to makePdfService below is the order they are
										// sent in.
										final PropertyInfo lnEntireExch_p = new PropertyInfo();
										final PropertyInfo lcExchangecode_p = new PropertyInfo();
										final PropertyInfo	lnEntireBookType_p = new PropertyInfo();
										final PropertyInfo	lcBookTypeCode_p = new PropertyInfo();
										final PropertyInfo	lnStartSettlement_p = new PropertyInfo();
										final PropertyInfo	lnEndSettlement_p = new PropertyInfo();
										final PropertyInfo	ldStartdate_p = new PropertyInfo();
										final PropertyInfo	ldEnddate_p = new PropertyInfo();
										final PropertyInfo	lnIgnoreFirmnumber_p = new PropertyInfo();
										final PropertyInfo	lcMethodType_p = new PropertyInfo();
										final PropertyInfo	lnDatasessionid_p = new PropertyInfo();
										final PropertyInfo	lcBackend_p = new PropertyInfo();
										final PropertyInfo	lcDbfalias_p = new PropertyInfo();
										final PropertyInfo	lcClientcode_p = new PropertyInfo();
										final PropertyInfo	lcSubString_p = new PropertyInfo();
										final PropertyInfo	lnIgnoreExchange_p = new PropertyInfo();
										final PropertyInfo	lcHavingfilter_p = new PropertyInfo();
										final PropertyInfo	lcTransactionType_p = new PropertyInfo();
										final PropertyInfo	lbIgnorebroughtfowrward_p = new PropertyInfo();
										final PropertyInfo	lcChargeSelection_p = new PropertyInfo();
										final PropertyInfo	lcFirmnumber_p = new PropertyInfo();
										final PropertyInfo	lcFinancialYear_p = new PropertyInfo();
										final PropertyInfo	lcBranchId_p = new PropertyInfo();
										final PropertyInfo	lcDataString_p = new PropertyInfo();
										final PropertyInfo	lcMenuName_p = new PropertyInfo();
										final PropertyInfo	lcJasonOutput_p = new PropertyInfo();
										final PropertyInfo	lcProductFilter_p = new PropertyInfo();
										final PropertyInfo	lcScripFilter_p = new PropertyInfo();
										final PropertyInfo	tnStrikeprice_p = new PropertyInfo();
										final PropertyInfo	tcOptiontype_p = new PropertyInfo();
										final PropertyInfo	tcSortorder_p = new PropertyInfo();
										final PropertyInfo	tnAscdesc_p = new PropertyInfo();

										//GDNOS Report
										lnEntireExch_p.setName("lnEntireExch");
										lnEntireExch_p.setValue(entireExch);

										lcExchangecode_p.setName("lcExchangecode");
										lcExchangecode_p.setValue(exchange);

										lnEntireBookType_p.setName("lnEntireBookType");
										lnEntireBookType_p.setValue(1);

										lcBookTypeCode_p.setName("lcBookTypeCode");
										lcBookTypeCode_p.setValue(bookType);

										lnStartSettlement_p.setName("lnStartSettlement");
										lnStartSettlement_p.setValue(startsettSel);

										lnEndSettlement_p.setName("lnEndSettlement");
										lnEndSettlement_p.setValue(endsettSel);

										ldStartdate_p.setName("ldStartdate");
										ldStartdate_p.setValue(startDate);

										ldEnddate_p.setName("ldEnddate");
										ldEnddate_p.setValue(endDate);

										lnIgnoreFirmnumber_p.setName("lnIgnoreFirmnumber");
										lnIgnoreFirmnumber_p.setValue(0);

										lcMethodType_p.setName("lcMethodType");
										lcMethodType_p.setValue(Constants.GDNOSAngleSelection);

										lnDatasessionid_p.setName("lnDatasessionid");
										lnDatasessionid_p.setValue(1);

										lcBackend_p.setName("lcBackend");
										lcBackend_p.setValue("Oracle");

										lcDbfalias_p.setName("lcDbfalias");
										lcDbfalias_p.setValue("Actdbf");

										lcClientcode_p.setName("lcClientcode");
										lcClientcode_p.setValue(Constants.LD_UID);

										lcSubString_p.setName("lcSubString");
										lcSubString_p.setValue("");

										lnIgnoreExchange_p.setName("lnIgnoreExchange");
										lnIgnoreExchange_p.setValue(1);

										lcHavingfilter_p.setName("lcHavingfilter");
										lcHavingfilter_p.setValue("");

										lcTransactionType_p.setName("lcTransactionType");
										lcTransactionType_p.setValue("All");

										lbIgnorebroughtfowrward_p.setName("lbIgnorebroughtfowrward");
										lbIgnorebroughtfowrward_p.setValue(false);

										lcChargeSelection_p.setName("lcChargeSelection");
										lcChargeSelection_p.setValue("");

										lcFirmnumber_p.setName("lcFirmnumber");
										lcFirmnumber_p.setValue(Constants.ConLDFirmNum);

										lcFinancialYear_p.setName("lcFinancialYear");
										lcFinancialYear_p.setValue(Constants.ConLDFinYrs);

										lcBranchId_p.setName("lcBranchId");
										lcBranchId_p.setValue(Constants.ConBranchId);

										lcDataString_p.setName("lcDataString");
										lcDataString_p.setValue(Constants.LD_ConStr);

										lcMenuName_p.setName("lcMenuName");
										// The suffix after "~" in the menu name selects PDF
										// output; an empty FinancialType chooses the first label.
										if(Constants.FinancialType.equals("")){
											lcMenuName_p.setValue("LD Global Derivative Net OS~PDF");
										}
										else
											lcMenuName_p.setValue("Real Family Derivative Net Outstanding~PDF");
										lcJasonOutput_p.setName("lcJasonOutput");
										lcJasonOutput_p.setValue("j");

										lcProductFilter_p.setName("lcProductFilter");
										lcProductFilter_p.setValue(product);

										lcScripFilter_p.setName("lcScripFilter");
										lcScripFilter_p.setValue("");

										tnStrikeprice_p.setName("tnStrikeprice");
										tnStrikeprice_p.setValue("0");

										tcOptiontype_p.setName("tcOptiontype");
										tcOptiontype_p.setValue("");

										tcSortorder_p.setName("tcSortorder");
										tcSortorder_p.setValue(sortbyCol);

										tnAscdesc_p.setName("tnAscdesc");
										tnAscdesc_p.setValue(sortAsc);

										// Both report buttons call the same service and differ
										// only in the lcMenuName suffix.
										makePdfService("getGlobalOutstanding",new PropertyInfo[] {
												lnEntireExch_p,lcExchangecode_p,lnEntireBookType_p,lcBookTypeCode_p,
												lnStartSettlement_p,lnEndSettlement_p,ldStartdate_p,ldEnddate_p,
												lnIgnoreFirmnumber_p,lcMethodType_p,lnDatasessionid_p,lcBackend_p,
												lcDbfalias_p,lcClientcode_p,lcSubString_p,lnIgnoreExchange_p,
												lcHavingfilter_p,lcTransactionType_p,lbIgnorebroughtfowrward_p,lcChargeSelection_p,
												lcFirmnumber_p,lcFinancialYear_p,lcBranchId_p,lcDataString_p,
												lcMenuName_p,lcJasonOutput_p,lcProductFilter_p,lcScripFilter_p,
												tnStrikeprice_p,tcOptiontype_p,tcSortorder_p,tnAscdesc_p
										});
									}
									catch (Exception ex) {
										// Any failure while building the request hides the
										// progress bar and shows a toast; no request thread is
										// started.
										ex.getMessage();
										progressBar.setVisibility(View.INVISIBLE);
										Toast.makeText(getActivity(),"Error in Generating PDF",Toast.LENGTH_LONG).show();
									}
								}
							})


							.setNegativeButton("No", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,int id)
								{
									dialog.cancel();
								}
							});
					AppUtils.showTitledDialog(dialogBuilder, "Share Report");
				}

			}
		});

		xlsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {

				if(listView.getCount()>0)
				{
					// Same flow as the PDF icon, including the shared dialogBuilder and the
					// RefreshPara split; only the "~xls" menu suffix differs.
					dialogBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,int id)
								{
									try
									{
										progressBar.setVisibility(View.VISIBLE);
										Constants.pdfOptionName = "Global Derivative Net O/S Report";
										requestState="start";
										String[] cells = Constants.RefreshPara.split("\\|", -1);
										String entireExch = cells[0];
										String exchange = cells[1];
										String startsettSel = cells[2];
										String endsettSel  = cells[3];
										String startDate = cells[4];
										String endDate = cells[5];
										String scripsel = cells[6];
										String mtm = cells[7];
										String product = cells[8];
										String sortAsc = cells[9];
										String sortbyCol = cells[10];
										String methodSel = cells[11];
										String bookType= cells[12];

										final PropertyInfo lnEntireExch_p = new PropertyInfo();
										final PropertyInfo lcExchangecode_p = new PropertyInfo();
										final PropertyInfo	lnEntireBookType_p = new PropertyInfo();
										final PropertyInfo	lcBookTypeCode_p = new PropertyInfo();
										final PropertyInfo	lnStartSettlement_p = new PropertyInfo();
										final PropertyInfo	lnEndSettlement_p = new PropertyInfo();
										final PropertyInfo	ldStartdate_p = new PropertyInfo();
										final PropertyInfo	ldEnddate_p = new PropertyInfo();
										final PropertyInfo	lnIgnoreFirmnumber_p = new PropertyInfo();
										final PropertyInfo	lcMethodType_p = new PropertyInfo();
										final PropertyInfo	lnDatasessionid_p = new PropertyInfo();
										final PropertyInfo	lcBackend_p = new PropertyInfo();
										final PropertyInfo	lcDbfalias_p = new PropertyInfo();
										final PropertyInfo	lcClientcode_p = new PropertyInfo();
										final PropertyInfo	lcSubString_p = new PropertyInfo();
										final PropertyInfo	lnIgnoreExchange_p = new PropertyInfo();
										final PropertyInfo	lcHavingfilter_p = new PropertyInfo();
										final PropertyInfo	lcTransactionType_p = new PropertyInfo();
										final PropertyInfo	lbIgnorebroughtfowrward_p = new PropertyInfo();
										final PropertyInfo	lcChargeSelection_p = new PropertyInfo();
										final PropertyInfo	lcFirmnumber_p = new PropertyInfo();
										final PropertyInfo	lcFinancialYear_p = new PropertyInfo();
										final PropertyInfo	lcBranchId_p = new PropertyInfo();
										final PropertyInfo	lcDataString_p = new PropertyInfo();
										final PropertyInfo	lcMenuName_p = new PropertyInfo();
										final PropertyInfo	lcJasonOutput_p = new PropertyInfo();
										final PropertyInfo	lcProductFilter_p = new PropertyInfo();
										final PropertyInfo	lcScripFilter_p = new PropertyInfo();
										final PropertyInfo	tnStrikeprice_p = new PropertyInfo();
										final PropertyInfo	tcOptiontype_p = new PropertyInfo();
										final PropertyInfo	tcSortorder_p = new PropertyInfo();
										final PropertyInfo	tnAscdesc_p = new PropertyInfo();

										//GDNOS Report
										lnEntireExch_p.setName("lnEntireExch");
										lnEntireExch_p.setValue(entireExch);

										lcExchangecode_p.setName("lcExchangecode");
										lcExchangecode_p.setValue(exchange);

										lnEntireBookType_p.setName("lnEntireBookType");
										lnEntireBookType_p.setValue(1);

										lcBookTypeCode_p.setName("lcBookTypeCode");
										lcBookTypeCode_p.setValue(bookType);

										lnStartSettlement_p.setName("lnStartSettlement");
										lnStartSettlement_p.setValue(startsettSel);

										lnEndSettlement_p.setName("lnEndSettlement");
										lnEndSettlement_p.setValue(endsettSel);

										ldStartdate_p.setName("ldStartdate");
										ldStartdate_p.setValue(startDate);

										ldEnddate_p.setName("ldEnddate");
										ldEnddate_p.setValue(endDate);

										lnIgnoreFirmnumber_p.setName("lnIgnoreFirmnumber");
										lnIgnoreFirmnumber_p.setValue(0);

										lcMethodType_p.setName("lcMethodType");
										lcMethodType_p.setValue(Constants.GDNOSAngleSelection);

										lnDatasessionid_p.setName("lnDatasessionid");
										lnDatasessionid_p.setValue(1);

										lcBackend_p.setName("lcBackend");
										lcBackend_p.setValue("Oracle");

										lcDbfalias_p.setName("lcDbfalias");
										lcDbfalias_p.setValue("Actdbf");

										lcClientcode_p.setName("lcClientcode");
										lcClientcode_p.setValue(Constants.LD_UID);

										lcSubString_p.setName("lcSubString");
										lcSubString_p.setValue("");

										lnIgnoreExchange_p.setName("lnIgnoreExchange");
										lnIgnoreExchange_p.setValue(1);

										lcHavingfilter_p.setName("lcHavingfilter");
										lcHavingfilter_p.setValue("");

										lcTransactionType_p.setName("lcTransactionType");
										lcTransactionType_p.setValue("All");

										lbIgnorebroughtfowrward_p.setName("lbIgnorebroughtfowrward");
										lbIgnorebroughtfowrward_p.setValue(false);

										lcChargeSelection_p.setName("lcChargeSelection");
										lcChargeSelection_p.setValue("");

										lcFirmnumber_p.setName("lcFirmnumber");
										lcFirmnumber_p.setValue(Constants.ConLDFirmNum);

										lcFinancialYear_p.setName("lcFinancialYear");
										lcFinancialYear_p.setValue(Constants.ConLDFinYrs);

										lcBranchId_p.setName("lcBranchId");
										lcBranchId_p.setValue(Constants.ConBranchId);

										lcDataString_p.setName("lcDataString");
										lcDataString_p.setValue(Constants.LD_ConStr);

										// "~xls" in place of "~PDF" selects the Excel output from
										// the same service.
										lcMenuName_p.setName("lcMenuName");
										if(Constants.FinancialType.equals("")){
											lcMenuName_p.setValue("LD Global Derivative Net OS~xls");
										}
										else
											lcMenuName_p.setValue("Real Family Derivative Net Outstanding~xls");
										lcJasonOutput_p.setName("lcJasonOutput");
										lcJasonOutput_p.setValue("j");

										lcProductFilter_p.setName("lcProductFilter");
										lcProductFilter_p.setValue(product);

										lcScripFilter_p.setName("lcScripFilter");
										lcScripFilter_p.setValue("");

										tnStrikeprice_p.setName("tnStrikeprice");
										tnStrikeprice_p.setValue("0");

										tcOptiontype_p.setName("tcOptiontype");
										tcOptiontype_p.setValue("");

										tcSortorder_p.setName("tcSortorder");
										tcSortorder_p.setValue(sortbyCol);

										tnAscdesc_p.setName("tnAscdesc");
										tnAscdesc_p.setValue(sortAsc);

										makePdfService("getGlobalOutstanding",new PropertyInfo[] {
												lnEntireExch_p,lcExchangecode_p,lnEntireBookType_p,lcBookTypeCode_p,
												lnStartSettlement_p,lnEndSettlement_p,ldStartdate_p,ldEnddate_p,
												lnIgnoreFirmnumber_p,lcMethodType_p,lnDatasessionid_p,lcBackend_p,
												lcDbfalias_p,lcClientcode_p,lcSubString_p,lnIgnoreExchange_p,
												lcHavingfilter_p,lcTransactionType_p,lbIgnorebroughtfowrward_p,lcChargeSelection_p,
												lcFirmnumber_p,lcFinancialYear_p,lcBranchId_p,lcDataString_p,
												lcMenuName_p,lcJasonOutput_p,lcProductFilter_p,lcScripFilter_p,
												tnStrikeprice_p,tcOptiontype_p,tcSortorder_p,tnAscdesc_p
										});



									}
									catch (Exception ex) {
										ex.getMessage();
										progressBar.setVisibility(View.INVISIBLE);
										// Shows the same message text as the PDF path.
										Toast.makeText(getActivity(),"Error in Generating PDF",Toast.LENGTH_LONG).show();
									}
								}
							})


							.setNegativeButton("No", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,int id)
								{
									dialog.cancel();
								}
							});
					AppUtils.showTitledDialog(dialogBuilder, "Share Report");
				}

			}
		});

		// Created on the main thread during onCreateView, so handleMessage runs there and can
		// touch the views directly.
		pdfHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 1)
				{
					if (serviceResponse.contains("99"))
					{

						// The file name is the text after the first "~": a reply "99~GD.pdf" gives
						// "GD.pdf"; a reply with no "~" makes index 1 throw.
						Constants.pdfName = serviceResponse.split("\\~")[1];


						// The full URL is stored in Constants, while DownloadDoc receives only the
						// file name.
						Constants.pdfUrl = Constants.pdf1stUrl+ Constants.pdfName;
						progressBar.setVisibility(View.INVISIBLE);
						new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);
					}
					else
					{
						AlertDialog alertDialog = AppUtils.createAlertDialog((new AlertDialog.Builder(
								getActivity(), R.style.MyAlertDialogTheme)), "Alert", false, "Report Generation Failed", R.drawable.spam);

						alertDialog.setButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
								//Press OK
								progressBar.setVisibility(View.INVISIBLE);
							}
						});
						alertDialog.show();
					}
				}
			}
		};


		//LongPress Data
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
			{
				try
				{
					// Returning true consumes the long-press, so onItemClick does not also fire.
					// Any failure here, such as a null adapter before data loads, is swallowed.
					adapter.setSelectedIndex(pos);
					Constants.selScripCode = rowList.get(pos).getscrpCode().trim();
					// Stored as option type, "|" and price, for example "CO|2500.00", or "|0.00"
					// for a row with no option type.
					Constants.LongPressData = rowList.get(pos).getOt().trim()+"|"+rowList.get(pos).getPrice().trim();
					Constants.lastSelClient = "";
					Constants.longPressed = true;
					final int TabPosition = GDNOSFragmentMain.tabLayout.getSelectedTabPosition();
					// Moves to the tab after the current one; if there is none, getTabAt returns
					// null and the resulting exception is caught below.
					GDNOSFragmentMain.tabLayout.getTabAt(TabPosition+1).select();
				}
				catch(Exception ex)
				{
					ex.getMessage();
				}
				return true;
			}
		});

		// Filter the list as the search text changes
		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(s.toString().equals(""))
				{
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
				try
				{
					// The query is lower-cased with the device locale before filtering; typing
					// before the first adapter exists throws and is swallowed.
					String serachData = searchBox.getText().toString().toLowerCase(Locale.getDefault());
					adapter.filter(serachData);
				} catch (Exception ex) {
					ex.getMessage();
				}
			}
		});

		// Shows the parsed rows and the total profit/loss, then hides the ProgressBar
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// Reads the total and rowList written by the background thread; a new adapter
					// is built each time, so earlier selection and filter state are dropped.
					String netPLoss = priceFormat.format(TotalPRofitLoss);
					profitLossLabel.setText(netPLoss);
					adapter = new CustAdaGDNOSCost(getActivity(), rowList);
					listView.setAdapter(adapter);
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		};
		// The spinner is shown before the thread starts and is hidden by handler, the no-data
		// alert, or the error paths in jsonParsing.
		progressBar.setVisibility(View.VISIBLE);
		Thread background = new Thread(new Runnable() {
			@Override
			public void run()
			{

				// Every whole-word null in the raw report is replaced, including
				// inside quoted values, before parsing. A JSON null therefore reaches jsonParsing
				// as the number 0.00, and the "null" checks there only see a literal "null" when
				// the method gets text that skipped this step.
				reportData = Constants.ConGDNOSRep.replaceAll("\\bnull\\b","0.00");
				// An empty report shows "No records Found" after one second and jsonParsing is
				// never called.
				if (reportData.equals("")) {
					Handler handler = new Handler(Looper.getMainLooper());
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							AlertDialog alertDialog = AppUtils.createAlertDialog((new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)), "Alert", false, "No records Found", R.drawable.spam);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									progressBar.setVisibility(View.INVISIBLE);
									swipeRefresh.setRefreshing(false);
								}
							});
							alertDialog.show();
						}
					};
					handler.postDelayed(runnable, 1000);
				} else {
					runJsonParsing(GDNOSCostTab1Fragment.this, reportData);
				}
			}
		});

		background.start();
		return rootView;
	}

	/**
	 * Builds and shows a detail dialog for the tapped row. Any exception, such as a non-numeric
	 * stored value, is swallowed before dialog.show() runs, so no dialog appears.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		final Dialog dialog;

		//Define Variables
		TextView GScode,Oprice,Qty,outQty,outAvg, outVal, OPlss, OPlosss,RplLoss, detail,saleQty,purQty,txtlastUpdated,scoreLabelText,txtnoforTrades,txtnovolTrades,txtTradeToday;
		TextView hiPrice,lwPrice,purAvg,purVal,saleAvg,saleVal,mktVal,txtwl,txtwh;
		LinearLayout detailTable;
		Encryption enc;
		try
		{
			// Initialize DialogBox
			dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_gdnocostsreport_detailview);

			//Define Id
			GScode = (TextView)dialog.findViewById(R.id.lblGDScrCd);
			Oprice = (TextView)dialog.findViewById(R.id.lblGDPrice);
			Qty = (TextView)dialog.findViewById(R.id.lblGDQt);
			outQty = (TextView)dialog.findViewById(R.id.lblGDOuttQty);
			outAvg = (TextView)dialog.findViewById(R.id.lblGDOuttAvg);
			outVal = (TextView)dialog.findViewById(R.id.txtGCOutVal);
			OPlss = (TextView)dialog.findViewById(R.id.DlblGDPLSSCO);
			OPlosss =(TextView)dialog.findViewById(R.id.DGDOpL);
			RplLoss = (TextView)dialog.findViewById(R.id.DGDRPl);
			detail = (TextView)dialog.findViewById(R.id.GDDetail);
			detailTable = (LinearLayout)dialog.findViewById(R.id.layDetailContentRow);
			hiPrice = (TextView)dialog.findViewById(R.id.txtGDHiPrice);
			lwPrice = (TextView)dialog.findViewById(R.id.txtGDLwPrice);
			purQty = (TextView)dialog.findViewById(R.id.txtGCPurQty);
			purAvg = (TextView)dialog.findViewById(R.id.txtGCPurAvg);
			purVal = (TextView)dialog.findViewById(R.id.txtGCPurVal);
			saleQty = (TextView)dialog.findViewById(R.id.txtGCSaleQty);
			saleAvg = (TextView)dialog.findViewById(R.id.txtGCSaleAvg);
			saleVal = (TextView)dialog.findViewById(R.id.txtGCSaleVal);
			mktVal = (TextView)dialog.findViewById(R.id.txtGCMktVal);
			txtwl = (TextView)dialog.findViewById(R.id.txtGCWL);
			txtwh = (TextView)dialog.findViewById(R.id.txtGCWH);
			scoreLabelText = (TextView)dialog.findViewById(R.id.txtnar);
			txtnoforTrades = (TextView)dialog.findViewById(R.id.txtnoTrades);
			txtnovolTrades = (TextView)dialog.findViewById(R.id.txttodayPrLoss);
			txtTradeToday = (TextView)dialog.findViewById(R.id.txttradeToday);
			txtlastUpdated = (TextView)dialog.findViewById(R.id.txtlstupdateDt);
			enc = new Encryption();

			// hide soft keyboard after click listview
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Hides the keyboard and clears search focus so the dialog is not covered by the input
			// method.
			inputManager.hideSoftInputFromWindow(listView.getWindowToken(), 0);
			searchBox.clearFocus();
			GDNOS rv = rowList.get(position);
			// Marks the tapped row in the adapter, using the same position that reads rowList.
			adapter.setSelectedIndex(position);

			scoreLabelText.setText(rv.getCShortScript());
			GScode.setText(rv.getscrpCode());
			outQty.setText(rv.get_outQty());
			outAvg.setText(rv.get_outAvg());
			// These three strings were produced by priceFormat or set to "0.00" in jsonParsing, so
			// they parse back to doubles.
			Double valPLoss =  Double.valueOf(Double.parseDouble(rv.getProLoss()));
			Double valOverall =  Double.valueOf(Double.parseDouble(rv.get_OverAllpLss()));
			Double valReal =  Double.valueOf(Double.parseDouble(rv.get_RealpLss()));

			// Negative values get one colour; zero and positive values share the other.
			if(valPLoss < 0)
			{
				OPlss.setText(rv.getProLoss());
				OPlss.setTextColor(Color.parseColor("#FC3B49"));
			}
			else
			{
				OPlss.setText(rv.getProLoss());
				OPlss.setTextColor(Color.parseColor("#128020"));
			}

			if(valOverall < 0)
			{
				OPlosss.setText(rv.get_OverAllpLss());
				OPlosss.setTextColor(Color.parseColor("#FC3B49"));
			}
			else
			{
				OPlosss.setText(rv.get_OverAllpLss());
				OPlosss.setTextColor(Color.parseColor("#128020"));
			}

			if(valReal < 0)
			{
				RplLoss.setText(rv.get_RealpLss());
				RplLoss.setTextColor(Color.parseColor("#FC3B49"));
			}
			else
			{
				RplLoss.setText(rv.get_RealpLss());

				RplLoss.setTextColor(Color.parseColor("#128020"));
			}

			detail.setText(rv.getCShortScript());


			// Same "CO"/"PO" suffix test as jsonParsing, here choosing one of three colours for
			// price and option type.
			if (rv.getOt().trim().endsWith("CO"))
			{
				Oprice.setText(rv.getPrice());
				Qty.setText(rv.getOt());
				Oprice.setTextColor(Color.parseColor("#FF00DF"));
				Qty.setTextColor(Color.parseColor("#FF00DF"));
			}
			else if(rv.getOt().trim().endsWith("PO"))
			{
				Oprice.setText(rv.getPrice());
				Qty.setText(rv.getOt());
				Oprice.setTextColor(Color.parseColor("#00FF00"));
				Qty.setTextColor(Color.parseColor("#00FF00"));
			}
			else
			{
				Oprice.setText(rv.getPrice());
				Qty.setText(rv.getOt());

				Oprice.setTextColor(Color.parseColor("#FFFFFF"));
				Qty.setTextColor(Color.parseColor("#FFFFFF"));
			}

			// == compares references; when it matches, the empty quantity is followed by "0.00",
			// giving " : 0.00".
			if(rv.getSaleQty()=="")
			{
				saleQty.setText(" : "+ rv.getSaleQty()+"0.00");
			}
			else
			{
				saleQty.setText(" : "+ rv.getSaleQty());
			}

			if(rv.getPurQty()=="")
			{
				purQty.setText(" : "+rv.getPurQty()+"0.00");
			}
			else
			{
				purQty.setText(" : "+rv.getPurQty());
			}

			// For Adjoining Table
			if (reportType.equals("GDNOS"))
			{
				detailTable.setVisibility(View.VISIBLE);
			}

			// A non-empty value is parsed and formatted, so "1234.5" shows as " : 1234.50"; an
			// empty value shows " : 0.00". A non-numeric value throws and ends the method without
			// a dialog.
			if(!rv.getHiPrice().equals(""))
			{
				hiPrice.setText(" : "+priceFormat.format(Double.parseDouble(rv.getHiPrice())).toString());
			}
			else
			{
				hiPrice.setText(" : "+rv.getHiPrice() + "0.00");
			}

			if(!rv.getLwPrice().equals(""))
			{
				lwPrice.setText(" : "+priceFormat.format(Double.parseDouble(rv.getLwPrice())).toString());
			}
			else
			{
				lwPrice.setText(" : "+rv.getLwPrice() + "0.00");
			}

			if(!rv.getPurAvg().equals(""))
			{
				purAvg.setText(" : "+priceFormat.format(Double.parseDouble(rv.getPurAvg())).toString());
			}
			else
			{
				purAvg.setText(" : "+rv.getPurAvg()+ "0.00");
			}


			if(!rv.getPurVal().equals(""))
			{
				purVal.setText(" : "+priceFormat.format(Double.parseDouble(rv.getPurVal())).toString());
			}
			else
			{
				purVal.setText(" : "+rv.getPurVal() + "0.00");
			}


			if(!rv.get_outVal().equals(""))
			{
				outVal.setText(" : "+priceFormat.format(Double.parseDouble(rv.get_outVal())).toString());
			}
			else
			{
				outVal.setText(" : "+rv.get_outVal() + "0.00");
			}

			if(!rv.getSaleAvg().equals(""))
			{
				saleAvg.setText(" : "+priceFormat.format(Double.parseDouble(rv.getSaleAvg())).toString());
			}
			else
			{
				saleAvg.setText(" : "+rv.getSaleAvg() + "0.00");
			}

			if(!rv.getSaleVal().equals(""))
			{
				saleVal.setText(" : "+priceFormat.format(Double.parseDouble(rv.getSaleVal())).toString());
			}
			else
			{
				saleVal.setText(" : "+rv.getSaleVal() + "0.00");
			}

			if(!rv.getMktVal().equals(""))
			{
				mktVal.setText(" : "+priceFormat.format(Double.parseDouble(rv.getMktVal())).toString());

			}
			else
			{
				mktVal.setText(" : "+ rv.getMktVal()+"0.00");
			}

			if(!rv.get52WL().equals(""))
			{
				txtwl.setText(" : "+priceFormat.format(Double.parseDouble(rv.get52WL())).toString());
			}
			else
			{
				txtwl.setText(" : "+rv.get52WL() + "0.00");
			}

			if(!rv.get52WH().equals(""))
			{
				txtwh.setText(" : "+priceFormat.format(Double.parseDouble(rv.get52WH())).toString());
			}
			else
			{
				txtwh.setText(" : "+rv.get52WH() + "0.00");
			}
			scoreLabelText.setText(rv.getCShortScript());

			// jsonParsing stores either "N.A" or a trimmed non-blank date, so this branch is
			// always taken and the value always goes through enc.Date.
			if(!rv.get_lastUpdateDate().equals(""))
			{
				txtlastUpdated.setText(": "+ enc.Date(rv.get_lastUpdateDate()).toString());
			}
			else
			{
				txtlastUpdated.setText(": "+rv.get_lastUpdateDate() + "N.A");
			}

			// noTrades is always "0", "0.00" or trimmed non-blank text after parsing, so it is
			// always formatted: "0" shows as ": 0.00".
			if(!rv.get_noTrades().equals(""))
			{
				txtnoforTrades.setText(": "+priceFormat.format(Double.parseDouble(rv.get_noTrades())).toString());
			}
			else
			{
				txtnoforTrades.setText(" : "+rv.get_noTrades()+"0.00");
			}


			if(!rv.get_todayPrLoss().equals(""))
			{
				txtnovolTrades.setText(" : "+priceFormat.format(Double.parseDouble(rv.get_todayPrLoss())).toString());
			}
			else
			{
				txtnovolTrades.setText(" : "+rv.get_todayPrLoss() + "0.00");
			}


			// tradeToday is never empty after parsing, so this always formats; a stored "0.00"
			// shows as ": 0.00".
			if(!rv.get_tradeToday().equals(""))
			{
				txtTradeToday.setText(": "+priceFormat.format(Double.parseDouble(rv.get_tradeToday())).toString());
			}
			else
			{
				txtTradeToday.setText(": "+rv.get_tradeToday() + "0.00");
			}

			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
				}
			});
			dialog.show();

		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// A report reply that arrives after this point is ignored by makePdfService; a later Yes
		// click sets "start" again.
		requestState="stop";
	}
}
