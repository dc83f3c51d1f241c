/*
 * Shows a list of scrip positions parsed from a JSON report, with a running profit/loss total, a
 * search filter, a detail popup on tap and a jump to the next tab on long press. onCreateView
 * wires the views and starts a worker thread. Fetching and parsing run off the main thread:
 * JsonParsing fills gcnosList and TotalPRofitLoss there, then sends message 1 to handler, which
 * builds the CustAdaGCNOS adapter on the main thread. initiateSerViceCall fetches a reply through
 * AndroidUtils.callWebService and passes its third "~"-separated field to JsonParsing.
 * makePdfService and pdfHandler form a separate pair: the worker stores pdfResult, and the handler
 * then either downloads the report or shows an alert.
 */
package com.obtanex.drawerwithswipetabs;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.obtanex.CustAdapter.CustAdaGCNOS;
import com.obtanex.CustAdapter.GCNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The search box, the item click and the long press all use adapter, which is null until the first
 * successful parse. Each of those handlers runs inside a try block, so touching them before data
 * arrives only ends in a caught exception.
 */
public class GCNOSTab1Fragment extends Fragment implements AdapterView.OnItemClickListener{
	public static final String ShaPref = "MyShaPreff" ;
	public static final String TAG = "Download PDF";
	public Handler handler;
	public String title;
	public TextView purchaseAvgView, purchaseValView, netValView;
	public TextView saleAvgView, saleValView, marketValView;
	public TextView saleQtyView, weekLowView,narrationView, weekHighView, purchaseQtyView;
	/**
	 * Holds GCNOS rows; JsonParsing assigns a new list on each non-empty parse, and handler
	 * message 1 wraps the current list in a new adapter.
	 */
	public ArrayList gcnosList;
	public ListView listView = null;
	public CustAdaGCNOS adapter;
	public LinearLayout mainLayout; public AlertDialog.Builder dialogBuilder;
	public ProgressBar progressBar;public EditText searchBox;
	public SwipeRefreshLayout swipeRefresh;
	public View backChangeView;
	public ImageView pdfButton, xlsButton;
	public String res;
	public String strFileName;
	public String temp;
	/**
	 * The "0.00" pattern always gives two decimals and no grouping separator, and US symbols force
	 * "." whatever the device locale; for example 1234.5 becomes "1234.50". Because of that,
	 * Double.parseDouble can read these strings back, which onItemClick relies on when it colours
	 * the profit/loss cell.
	 */
	public final DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	/**
	 * ProftlossNet holds the last non-zero NPROLOSS parsed and TotalPRofitLoss their running sum.
	 * Both are written on the parsing thread and read by handler on the main thread after message
	 * 1.
	 */
	public Double ProftlossNet=0.0;public Double TotalPRofitLoss=0.0;
	public TextView profitLossView;
	/**
	 * onStop sets this to "stop", and nothing in this class sets it back.
	 */
	public String stopState="";

	// Calls the global net outstanding position service with the given parameters
	public static void callGlobalNetOutstanding(GCNOSTab1Fragment fragment, PropertyInfo[] params) {
		// The call only starts a worker thread and returns at once; the list appears later through
		// JsonParsing and handler.
		fragment.initiateSerViceCall("GlobalNetOutstandingPosition", params);
	}

	public static void callJsonParsing(GCNOSTab1Fragment fragment, String responce) {
		// initiateSerViceCall's worker thread calls this, so JsonParsing runs off the main thread.
		fragment.JsonParsing(responce);
	}

	/**
	 * The position goes into the arguments Bundle so the framework can restore it if it recreates
	 * the fragment; nothing in this class reads KEY_POSITION back.
	 */
	public static GCNOSTab1Fragment newInstance(int position) {
		GCNOSTab1Fragment f = new GCNOSTab1Fragment();
		Bundle b = new Bundle();
		b.putInt("KEY_POSITION", position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.layout_gcnostab1_fragment, container, false);

		// A VmPolicy built with no detect calls turns off every VM check, replacing any VM policy
		// set before.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

		Log.d(Constants.GCNOSAngleSelection, "Tab name "+" GCNOSTab1Fragment");

		listView = (ListView) view.findViewById(R.id.lstGCNOSList);
		purchaseQtyView = (TextView) view.findViewById(R.id.txtGCPurQty);
		purchaseAvgView = (TextView) view.findViewById(R.id.txtGCPurAvg);
		purchaseValView = (TextView) view.findViewById(R.id.txtGCPurVal);
		netValView = (TextView) view.findViewById(R.id.txtGCNetVal);
		saleQtyView = (TextView) view.findViewById(R.id.txtGCSaleQty);
		saleAvgView = (TextView) view.findViewById(R.id.txtGCSaleAvg);
		saleValView = (TextView) view.findViewById(R.id.txtGCSaleVal);
		marketValView = (TextView) view.findViewById(R.id.txtGCMktVal);
		weekLowView = (TextView) view.findViewById(R.id.txtGCWL);
		weekHighView = (TextView) view.findViewById(R.id.txtGCWH);
		narrationView=(TextView) view.findViewById(R.id.txtnar);

		backChangeView= view.findViewById(R.id.backchange);
		mainLayout= (LinearLayout)view.findViewById(R.id.mainLayout);
		pdfButton = (ImageView)view.findViewById(R.id.downloadPdf);
		xlsButton = (ImageView)view.findViewById(R.id.downloadXls);
		dialogBuilder = new AlertDialog.Builder(getActivity());
		progressBar = (ProgressBar)view.findViewById(R.id.pbGCNOSR);
		// MULTIPLY tints the spinner's own drawable rather than swapping it, so the shape stays
		// the same and only the colour changes.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225),
				PorterDuff.Mode.MULTIPLY);
		searchBox = (EditText) view.findViewById(R.id.search);
		listView.setOnItemClickListener(this);

		strFileName=Constants.ConGCNOSRep;//GCNOS Report Name

		profitLossView=(TextView)view.findViewById(R.id.txtlblprof);

		//SwipeRefresh Layout

		swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeToRefresh);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// Pull-to-refresh is disabled, so a swipe never fires this listener. The listener itself
		// only shows the indicator and starts no reload; the indicator is cleared only in
		// JsonParsing's failure path.
		swipeRefresh.setEnabled(false);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefresh.setRefreshing(true);
			}
		});

		pdfButton.setOnClickListener(new GCNOSTab1Fragment$4(this));
		//Adding Long Press
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				try
				{

					// Highlights the pressed row, then writes the selection globals. In "family"
					// mode the client code is stored too, and lastSelClient is emptied. All of
					// them already hold this row's values when the next tab is selected.
					adapter.setSelectedIndex(position);
					if (Constants.FinancialType.equals("family"))
					{
						Constants.selClientCode =((GCNOS)gcnosList.get(position)).get_clientCode().trim();
					}
					Constants.selScripCode=((GCNOS)gcnosList.get(position)).get_scrpCode().trim();
					Constants.lastSelClient="";
					Constants.longPressed=true;
					// Move to the next tab
					int tabPosition = GCNOSFragmentMain.tabLayout.getSelectedTabPosition();
					// On the last tab, getTabAt returns null, and the resulting exception is
					// caught below, so the long press does nothing further.
					GCNOSFragmentMain.tabLayout.getTabAt(tabPosition + 1).select();
				}
				catch(Exception e)
				{
					e.getMessage();
				}
				return true;
			}
		});



		//Click Action for XLS Button

		xlsButton.setOnClickListener(new GCNOSTab1Fragment$6(this));

		// Built on the main thread, so handleMessage runs there. pdfResult is written by
		// makePdfService's worker before it sends message 1, so the value is in place when it is
		// read here.
		pdfHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The response counts as success when it contains "99". The file name is the
				// second "~"-separated field, so "99~report.pdf" downloads "report.pdf". A reply
				// without a "~" is treated as a failure.
				if (msg.what == 1) {
					if (pdfResult.contains("99") && pdfResult.contains("~")) {

						Constants.pdfName = pdfResult.split("\\~")[1];
						Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
						progressBar.setVisibility(View.INVISIBLE);
						// The progress bar is hidden before the download starts. Constants.pdfName
						// and pdfUrl are set first, so they hold this file's name and full address
						// when DownPdf is called.
						new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);

					} else {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
						AlertDialog alert = AppUtils.createAlertDialog(alertDialog, "Alert", false, "Report Generation Failed", R.drawable.spam);
						alert.setButton("OK", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int id){
								progressBar.setVisibility(View.INVISIBLE);
							}
						});
						alert.show();

					}
				}
			}
		};

		// Filtering runs after each edit. The text is lowercased with the default locale before it
		// reaches adapter.filter; for example "INFY" is passed as "infy".
		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				try
				{
					String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
					adapter.filter(text);
				}
				catch(Exception e)
				{
					e.getMessage();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count)
			{
				// Clearing the search box blanks every summary field in the fragment layout, so no
				// row's figures remain on screen once the filter is removed.
				if(s.toString().equals(""))
				{
					purchaseQtyView.setText("");
					purchaseAvgView.setText("");
					purchaseValView.setText("");
					netValView.setText("");
					saleQtyView.setText("");
					saleAvgView.setText("");
					saleValView.setText("");
					marketValView.setText("");
					weekLowView.setText("");
					weekHighView.setText("");
					narrationView.setText("");
				}
			}
		});

		// Created on the main thread, so message 1 from the parsing thread runs here. It is safe
		// to touch views and set a new adapter at this point.
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if(msg.what == 1)
				{
					// Formats the sum built by JsonParsing. For example, values of -120.5 and 300
					// give "179.50".
					String strProfitlossTotal = decimalFormat.format(TotalPRofitLoss);
					profitLossView.setText(strProfitlossTotal);

					// A new adapter is built on every successful parse instead of updating the old
					// one, so the list always shows the latest gcnosList and the old row selection
					// is lost.
					adapter = new CustAdaGCNOS(getActivity(), gcnosList);
					listView.setAdapter(adapter);
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		};
		// The spinner stays visible until handler message 1 or one of JsonParsing's error paths
		// hides it.
		progressBar.setVisibility(View.VISIBLE);

		// The report GcnosUI fetched (Constants.ConGCNOSRep) is parsed off the main thread.
		new Thread(new GCNOSTab1Fragment$10(this)).start();


		return view;
	}

	/**
	 * The pdfResult read by pdfHandler is stored by this worker; only a successful call sends
	 * message 1. On failure, pdfResult gets the exception text, no message is sent, and only the
	 * progress bar is hidden on the main thread, so no alert appears.
	 */
	public void makePdfService(final String functionName, final PropertyInfo[] param1) {
		Thread networkThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					pdfResult = AndroidUtils.callWebService(functionName, param1);

					// obtainMessage(1) ties the message to pdfHandler, so sendToTarget delivers it
					// to pdfHandler's handleMessage on the main thread.
					Message msg2 = pdfHandler.obtainMessage(1);
					msg2.sendToTarget();
				} catch (Exception exception) {
					pdfResult = exception.toString();
					// A Handler bound to the main looper is needed here because views may only be
					// changed on the main thread.
					new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			}
		});
		networkThread.start();

	}

	public Handler pdfHandler = null;
	public String pdfResult="";
	@Override
	public void onStop()
	{
		super.onStop();
		stopState="stop";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		try
		{
			// Builds a detail popup for the tapped row from the GCNOS strings JsonParsing stored.
			// It fills each field, falls back to a default when a value is empty, and restores the
			// screen when the popup closes.
			Dialog dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_gcnosreport_detailview);

			// The "#" pattern prints no decimals and is used only for the settlement value; for
			// example 1234.6 becomes "1235".
			final NumberFormat formatter = new DecimalFormat("#");
			TextView gcNoscsCod = (TextView)dialog.findViewById(R.id.lblGCScrCd);
			TextView gcNosnetQty = (TextView)dialog.findViewById(R.id.lblGCNetQty);
			TextView gcNosAvg = (TextView)dialog.findViewById(R.id.lblGCAvg);
			TextView gcNosMktr = (TextView)dialog.findViewById(R.id.lblGCMktRt);
			TextView gcNosPrLoss = (TextView)dialog.findViewById(R.id.lblGCPLSS);
			TextView summaryLabel = (TextView)dialog.findViewById(R.id.GCDetail);
			TextView purchaseQtyView = (TextView)dialog.findViewById(R.id.txtGCPurQty);
			TextView purchaseAvgView = (TextView)dialog.findViewById(R.id.txtGCPurAvg);
			TextView purchaseValView = (TextView)dialog.findViewById(R.id.txtGCPurVal);
			TextView netValView = (TextView)dialog.findViewById(R.id.txtGCNetVal);
			TextView saleQtyView = (TextView)dialog.findViewById(R.id.txtGCSaleQty);
			TextView saleAvgView = (TextView)dialog.findViewById(R.id.txtGCSaleAvg);
			TextView saleValView = (TextView)dialog.findViewById(R.id.txtGCSaleVal);
			TextView marketValView = (TextView)dialog.findViewById(R.id.txtGCMktVal);
			TextView weekLowView = (TextView)dialog.findViewById(R.id.txtGCWL);
			TextView weekHighView = (TextView)dialog.findViewById(R.id.txtGCWH);
			TextView detailno_Trades=(TextView)dialog.findViewById(R.id.txtnoTrades);
			TextView detailTradeToday=(TextView)dialog.findViewById(R.id.txttradeToday);
			TextView detaillastUpdatedDt=(TextView)dialog.findViewById(R.id.txtlstupdateDt);
			TextView detailtodayPRLoss=(TextView)dialog.findViewById(R.id.txttodayPrLoss);
			final TextView nar=(TextView)dialog.findViewById(R.id.txtnar);
			final TextView detailExchange=(TextView)dialog.findViewById(R.id.txtExchange);
			final TextView detailTxnDate=(TextView)dialog.findViewById(R.id.txtTxnDate);
			final TextView detailBookType=(TextView)dialog.findViewById(R.id.txtBookType);
			final TextView detailSettlement=(TextView)dialog.findViewById(R.id.txtSettlement);

			//To Label
			final TextView lbl_no_Trades=(TextView)dialog.findViewById(R.id.lblnoTrades);
			final TextView lbl_tradeToday=(TextView)dialog.findViewById(R.id.lbltradeToday);
			final TextView lbl_lastUpdateDt=(TextView)dialog.findViewById(R.id.lbllstupdateDt);
			final TextView lbl_todayPrLoss=(TextView)dialog.findViewById(R.id.lbltodayPrLoss);

			final TextView clientName=(TextView)dialog.findViewById(R.id.txtNClients);

			final LinearLayout exchDateView=(LinearLayout)dialog.findViewById(R.id.layDetailExchDate);
			final LinearLayout bookSettleView=(LinearLayout)dialog.findViewById(R.id.layDetailBookSettle);
			LinearLayout noofClientsView=(LinearLayout)dialog.findViewById(R.id.layDetailNoofClients);

			// The trade-count, today's-trade, last-update and today's-profit/loss rows are forced
			// visible each time, whatever the layout's default.
			detailno_Trades.setVisibility(View.VISIBLE);
			detailtodayPRLoss.setVisibility(View.VISIBLE);
			detailTradeToday.setVisibility(View.VISIBLE);
			detaillastUpdatedDt.setVisibility(View.VISIBLE);
			lbl_no_Trades.setVisibility(View.VISIBLE);
			lbl_todayPrLoss.setVisibility(View.VISIBLE);
			lbl_tradeToday.setVisibility(View.VISIBLE);
			lbl_lastUpdateDt.setVisibility(View.VISIBLE);

			Encryption dateFormat=new Encryption();
			// The position indexes gcnosList directly. After filtering, that list is the one the
			// adapter was built with.
			GCNOS gcnos = (GCNOS)gcnosList.get(position);
			adapter.setSelectedIndex(position);
			nar.setText(gcnos.getGCCShortScript());
			gcNoscsCod.setText(gcnos.getGCscrpCode());
			gcNosnetQty.setText(gcnos.getGCNetQty());
			gcNosAvg.setText(gcnos.getGCAvg());
			gcNosMktr.setText(gcnos.getGCMktRt());
			// The profit/loss text was produced by decimalFormat with US symbols, so it parses
			// cleanly. Below zero gets the red background; zero or more gets green, so "-12.50" is
			// red and "0.00" is green.
			if (Double.valueOf(Double.parseDouble(gcnos.getGCProLoss()))<0) {
				gcNosPrLoss.setText(gcnos.getGCProLoss());
				gcNosPrLoss.setBackgroundResource(R.drawable.red);
			}
			else
			{
				gcNosPrLoss.setText(gcnos.getGCProLoss());
				gcNosPrLoss.setBackgroundResource(R.drawable.green);
			}
			summaryLabel.setText(gcnos.getGCCShortScript());
			// Each of these fields has a numeric branch and an empty-string branch. A non-empty
			// value is reformatted to two decimals; an empty one prints " : 0.00", because the
			// empty value is joined in front of "0.00".
			if (gcnos.getGCPurQty()=="")
				purchaseQtyView.setText(" : "+gcnos.getGCPurQty()+"0.00");
			else
				purchaseQtyView.setText(" : "+gcnos.getGCPurQty());

			if (!gcnos.getGCPurAvg().equals(""))
				purchaseAvgView.setText(" : "+ decimalFormat.format(Double.parseDouble(gcnos.getGCPurAvg())).toString());
			else
				purchaseAvgView.setText(" : "+gcnos.getGCPurAvg()+"0.00");
			if (!gcnos.getGCPurVal().equals(""))
				purchaseValView.setText(" : "+decimalFormat.format(Double.parseDouble(gcnos.getGCPurVal())).toString());
			else
				purchaseValView.setText(" : "+gcnos.getGCPurVal()+"0.00");
			if (!gcnos.getGCNetVal().equals(""))
				netValView.setText(" : "+decimalFormat.format(Double.parseDouble(gcnos.getGCNetVal())).toString());
			else
				netValView.setText(" : "+gcnos.getGCNetVal()+"0.00");
			if (gcnos.getGCSaleQty()=="")
				saleQtyView.setText(" : "+gcnos.getGCSaleQty()+"0.00");
			else
				saleQtyView.setText(" : "+gcnos.getGCSaleQty());
			if (!gcnos.getGCSaleAvg().equals(""))
				saleAvgView.setText(" : "+decimalFormat.format(Double.parseDouble(gcnos.getGCSaleAvg())).toString());
			else
				saleAvgView.setText(" : "+gcnos.getGCSaleAvg()+"0.00");
			if (!gcnos.getGCSaleVal().equals(""))
				saleValView.setText(" : "+decimalFormat.format(Double.parseDouble(gcnos.getGCSaleVal())).toString());
			else
				saleValView.setText(" : "+gcnos.getGCSaleVal()+"0.00");
			if (!gcnos.getGCMktVal().equals(""))
				marketValView.setText(" : "+decimalFormat.format(Double.parseDouble(gcnos.getGCMktVal())).toString());
			else
				marketValView.setText(" : "+gcnos.getGCMktVal()+"0.00");
			if (!gcnos.getGC52WL().equals(""))
				weekLowView.setText(" : "+decimalFormat.format(Double.parseDouble(gcnos.getGC52WL())).toString());
			else
				weekLowView.setText(" : "+gcnos.getGC52WL()+"0.00");
			if (!gcnos.getGC52WH().equals(""))
				weekHighView.setText(" : "+decimalFormat.format(Double.parseDouble(gcnos.getGC52WH())).toString());
			else
				weekHighView.setText(" : "+gcnos.getGC52WH()+"0.00");
			// The last-update date is passed through Encryption.Date for display. An empty value
			// shows ": N.A".
			if (!gcnos.get_lastUpdateDate().equals(""))
				detaillastUpdatedDt.setText(": "+dateFormat.Date(gcnos.get_lastUpdateDate()).toString());
			else
				detaillastUpdatedDt.setText(": "+gcnos.get_lastUpdateDate()+"N.A");
			if (!gcnos.get_noTrades().equals(""))
				detailno_Trades.setText(": "+ decimalFormat.format(Double.parseDouble(gcnos.get_noTrades())).toString());
			else
				detailno_Trades.setText(" : "+gcnos.get_noTrades()+"0.00");
			if (!gcnos.get_todayPrLoss().equals(""))
				detailtodayPRLoss.setText(" : "+ decimalFormat.format(Double.parseDouble(gcnos.get_todayPrLoss())).toString());
			else
				detailtodayPRLoss.setText(" : "+gcnos.get_todayPrLoss()+"0.00");
			if (!gcnos.get_tradeToday().equals(""))
				detailTradeToday.setText(": "+ decimalFormat.format(Double.parseDouble(gcnos.get_tradeToday())).toString());
			else
				detailTradeToday.setText(": "+ gcnos.get_tradeToday()+"0.00");

			// The exchange, transaction date, book type and settlement rows only apply in the
			// "Details" and "Details Include Charges" views. In every other view both of their
			// layouts are hidden.
			if(Constants.GCNOSAngleSelection.equals("Details") || Constants.GCNOSAngleSelection.equals("Details Include Charges")){

				if(gcnos.get_exchange()!="")
					detailExchange.setText(": "+gcnos.get_exchange());
				else
					detailExchange.setText(": "+gcnos.get_exchange()+" ");

				if(gcnos.get_txnDate()!="")
					detailTxnDate.setText(": "+dateFormat.Date(gcnos.get_txnDate()));
				else
					detailTxnDate.setText(": "+gcnos.get_txnDate()+" ");

				if(gcnos.get_bookType()!="")
					detailBookType.setText(": "+gcnos.get_bookType());
				else
					detailBookType.setText(": "+gcnos.get_bookType()+" ");

				// The settlement is printed through formatter, so it shows as a whole number with
				// no decimals.
				if(gcnos.get_settlement()!="")
					detailSettlement.setText(": "+formatter.format(Double.parseDouble(gcnos.get_settlement())).toString());
				else
					detailSettlement.setText(": "+gcnos.get_settlement()+"0.00");
			}
			else{
				exchDateView.setVisibility(View.GONE);
				bookSettleView.setVisibility(View.GONE);
			}

			// The client-count row is shown only when FinancialType is set. This is the same
			// condition under which JsonParsing stores NTOTALCLIENTS.
			if(!Constants.FinancialType.equals("")){
				noofClientsView.setVisibility(View.VISIBLE);
				clientName.setText(": "+gcnos.get_noClients());
			}else{
				noofClientsView.setVisibility(View.GONE);
			}

			// When the popup closes, backChangeView is hidden and mainLayout goes back to full
			// opacity, so the screen returns to its normal look.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					backChangeView.setVisibility(View.GONE);
					mainLayout.setAlpha(Float.valueOf(1.0F));

				}
			});
			dialog.show();
		}
		catch(Exception ex)
		{
			// Any failure while building the popup is reported through MyApplication and the popup
			// is not shown. The progress bar is hidden after 100 ms on the main thread.
			MyApplication.getInstance().trackException(ex);
			new android.os.Handler(Looper.getMainLooper()).postDelayed(
					new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					},
					100);
		}
	}


	/**
	 * Runs the web call on a new thread, because the call blocks. Both success and failure lead to
	 * JsonParsing, with null standing for failure.
	 */
	private void initiateSerViceCall(final String functionName,final PropertyInfo[] param) {
		Thread networkThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					res = AndroidUtils.callWebService(functionName, param);
					// The reply is split on "~" with limit -1, which keeps empty trailing fields,
					// and the third field is taken as JSON. "a~b~{...}" yields "{...}". "a~b~"
					// yields "", which JsonParsing treats as no response. With fewer than three
					// fields, the index fails and the catch below sends null instead.
					callJsonParsing(GCNOSTab1Fragment.this, res.split("\\~", -1)[2]);
				} catch (Exception exception) {
					// res keeps the exception text, and JsonParsing is called with null, so the
					// user sees the "No Response from server" toast.
					res = exception.toString();
					callJsonParsing(GCNOSTab1Fragment.this, null);
				}
			}
		});
		networkThread.start();
	}


	/**
	 * Runs on the network thread. It rebuilds gcnosList from the "GT" array, sums NPROLOSS into
	 * TotalPRofitLoss, then hands off to handler message 1, which creates the adapter on the main
	 * thread. A null or empty response only shows a toast. An empty array shows "No Record Found",
	 * leaving the previous list on screen.
	 */
	private void JsonParsing(String responce) {

		// Toast and view calls must run on the main thread, so they are posted to the main looper
		// after 50 ms.
		if (responce == null || responce.equals("")) {
			new android.os.Handler(Looper.getMainLooper())
					.postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast toast = Toast.makeText(getActivity(), "No Response from server" ,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 50);

		} else {
			try {
				// Both totals are reset before parsing, so a repeat call does not add to the
				// previous run's sum.
				TotalPRofitLoss=0.0;ProftlossNet=0.0;
				JSONObject data = new JSONObject(responce);
				JSONArray gcnosData = data.getJSONArray("GT");

				// An empty "GT" array shows "No Record Found" and returns before gcnosList is
				// replaced, and handler message 1 is never sent.
				if (gcnosData.length() == 0) {
					new android.os.Handler(Looper.getMainLooper())
							.postDelayed(new GCNOSTab1Fragment$12(this), 50);
					return;
				}
				// A new list is assigned instead of clearing the old one. The adapter built from
				// the old list therefore keeps its rows until handler message 1 builds a new
				// adapter.
				gcnosList = new ArrayList();
				for (int i = 0; i < gcnosData.length(); i++) {
					GCNOS gcnos = new GCNOS();
					Constants.scripName="CSCRIPNAME";
					JSONObject jsonObject = gcnosData.getJSONObject(i);

					// These keys are read with getString and no has() check, so they must all be
					// present. A missing key throws JSONException and jumps to the catch below,
					// and no part of this response is shown.
					gcnos.setGCscrpCode(jsonObject.getString("CSCRIPCODE"));
					gcnos.setGCCShortScript(jsonObject.getString("CSCRIPNAME"));
					gcnos.setGCNetQty(jsonObject.getString("NNETQTY"));

					// Android's org.json returns a JSON null from getString as the text "null", so
					// that text marks a missing number. Missing or zero averages end up as "0.00";
					// any other value is formatted to two decimals, so 512.345 becomes "512.35".
					if( !jsonObject.getString("NNETAVERAGE").toString().trim().equals("null")){
						if(Double.parseDouble(jsonObject.getString("NNETAVERAGE")) != 0){
							gcnos.setGCAvg(decimalFormat.format(((Double.parseDouble(jsonObject.getString("NNETAVERAGE"))*100)/100)).toString());
						}else {
							gcnos.setGCAvg(decimalFormat.format(Double.parseDouble(jsonObject.getString("NNETAVERAGE"))).toString());
						}

					} else{
						gcnos.setGCAvg("0.00");
					}

					// Market rates follow the same rule: "null" or 0 gives "0.00", and anything
					// else is formatted to two decimals.
					if(!jsonObject.getString("NMARKET").toString().trim().equals("null")){
						if(Double.parseDouble(jsonObject.getString("NMARKET")) != 0){
							gcnos.setGCMktRt(decimalFormat.format((((Double.parseDouble(jsonObject.getString("NMARKET")))*100)/100)).toString());
						}else {
							gcnos.setGCMktRt("0.00");
						}

					}else{
						gcnos.setGCMktRt("0.00");
					}


					// Only non-zero, non-null NPROLOSS values add to TotalPRofitLoss. For example,
					// rows of -50, 0 and "null" add -50, nothing and nothing, and each row's text
					// becomes "-50.00", "0.00" and "0.00".
					if(!jsonObject.getString("NPROLOSS").toString().trim().equals("null")){
						if(Double.parseDouble(jsonObject.getString("NPROLOSS"))<0 ){
							String strNetDecimal=decimalFormat.format((Double.parseDouble(jsonObject.getString("NPROLOSS"))*100)/100).toString();

							ProftlossNet=(Double.parseDouble(jsonObject.getString("NPROLOSS"))*100)/100;
							TotalPRofitLoss=ProftlossNet + TotalPRofitLoss;

							gcnos.setGCProLoss(strNetDecimal);
						}
						else if(Double.parseDouble(jsonObject.getString("NPROLOSS"))>0)
						{
							Double strNet=(Double.parseDouble(jsonObject.getString("NPROLOSS"))*100)/100;

							ProftlossNet=(Double.parseDouble(jsonObject.getString("NPROLOSS"))*100)/100;
							TotalPRofitLoss=ProftlossNet + TotalPRofitLoss;

							gcnos.setGCProLoss(decimalFormat.format(strNet).toString());
						}
						else{
							// A zero profit/loss adds nothing to the total, and its text is fixed
							// at "0.00".
							double netva=00.0;
							TotalPRofitLoss=TotalPRofitLoss+netva;
							gcnos.setGCProLoss("0.00");
						}

					}
					else{
						gcnos.setGCProLoss("0.00");
					}

					// Quantities and averages are stored as the raw server text; only "null" is
					// replaced. onItemClick formats the averages later, and shows the quantities
					// as they are.
					if (!jsonObject.getString("NPURCHQTY").toString().trim().equals("null")) {
						gcnos.setGCPurQty(jsonObject.getString("NPURCHQTY"));
					} else {
						gcnos.setGCPurQty("0.00");
					}
					if (!jsonObject.getString("NPAVERAGE").toString().trim().equals("null")) {
						gcnos.setGCPurAvg(jsonObject.getString("NPAVERAGE"));
					} else {
						gcnos.setGCPurAvg("0.00");
					}
					if (!jsonObject.getString("NPURCHVALUE").toString().trim().equals("null")) {

						gcnos.setGCPurVal(decimalFormat.format((Double.parseDouble(jsonObject.getString("NPURCHVALUE"))*100)/100).toString());
					} else {
						gcnos.setGCPurVal("0.00");
					}
					if (!jsonObject.getString("NSALESQTY").toString().trim().equals("null")) {
						gcnos.setGCSaleQty(jsonObject.getString("NSALESQTY"));
					} else {
						gcnos.setGCSaleQty("0.00");
					}
					if (!jsonObject.getString("NSAVERAGE").toString().trim().equals("null")) {
						gcnos.setGCSaleAvg(jsonObject.getString("NSAVERAGE"));
					} else {
						gcnos.setGCSaleAvg("0.00");
					}
					// NSALESVALUE is optional: when the key is absent, this setter is not called
					// at all and the sale value is left as GCNOS holds it.
					if (jsonObject.has("NSALESVALUE")) {
						if (!jsonObject.getString("NSALESVALUE").toString().trim().equals("null")) {
							gcnos.setGCSaleVal(decimalFormat.format((Double.parseDouble(jsonObject.getString("NSALESVALUE"))*100)/100).toString());
						} else {
							gcnos.setGCSaleVal("0.00");
						}
					}
					// A zero net value is stored as "0.00", the same as "null"; any other value is
					// formatted to two decimals.
					if(!jsonObject.getString("NNETVALUE").toString().trim().equals("null")){
						if(Double.parseDouble(jsonObject.getString("NNETVALUE")) != 0){
							gcnos.setGCNetVal(decimalFormat.format((Double.parseDouble(jsonObject.getString("NNETVALUE"))*100)/100).toString());
						}else {
							gcnos.setGCNetVal("0.00");
						}
					}else{
						gcnos.setGCNetVal("0.00");
					}
					// Market value and the 52-week low and high are kept as raw text; onItemClick
					// reformats them to two decimals.
					if (!jsonObject.getString("NMARKETVALUE").toString().trim().equals("null")) {
						gcnos.setGCMktVal(jsonObject.getString("NMARKETVALUE"));
					} else {

						gcnos.setGCMktVal("0.00");

					}
					if (!jsonObject.getString("N52WEEKLOW").toString().trim().equals("null")) {
						gcnos.setGC52WL(jsonObject.getString("N52WEEKLOW"));
					} else {
						gcnos.setGC52WL("0.00");
					}
					if (!jsonObject.getString("N52WEEKHIGH").toString().trim().equals("null")) {
						gcnos.setGC52WH(jsonObject.getString("N52WEEKHIGH"));
					} else {
						gcnos.setGC52WH("0.00");
					}

					// From here on, each key is read only if present. For these four statistics a
					// "null" or blank value gets a fixed default ("0", "0.00" or "N.A"), and an
					// absent key leaves the field unset.
					if(jsonObject.has("NNOOFTRADES")){
						if((jsonObject.getString("NNOOFTRADES").trim().equals("null")) || (jsonObject.getString("NNOOFTRADES").trim().equals(null)) || (jsonObject.getString("NNOOFTRADES").trim().equals("")) )
							gcnos.set_noTrades("0");
						else
							gcnos.set_noTrades(jsonObject.getString("NNOOFTRADES").trim());
					}

					if(jsonObject.has("NVOLTRADEDTODAY")){
						if((jsonObject.getString("NVOLTRADEDTODAY").trim().equals("null")) || (jsonObject.getString("NVOLTRADEDTODAY").trim().equals(null)) || (jsonObject.getString("NVOLTRADEDTODAY").trim().equals("")) )
							gcnos.set_tradeToday("0.00");
						else
							gcnos.set_tradeToday(jsonObject.getString("NVOLTRADEDTODAY").trim());
					}

					if(jsonObject.has("DLASTUPDATEDATE")){
						if((jsonObject.getString("DLASTUPDATEDATE").trim().equals("null")) || (jsonObject.getString("DLASTUPDATEDATE").trim().equals(null)) || (jsonObject.getString("DLASTUPDATEDATE").trim().equals("")) )
							gcnos.set_lastUpdateDate("N.A");
						else
							gcnos.set_lastUpdateDate(jsonObject.getString("DLASTUPDATEDATE").trim());
					}

					if(jsonObject.has("NTODAYPROLOSS")){
						if((jsonObject.getString("NTODAYPROLOSS").trim().equals("null")) || (jsonObject.getString("NTODAYPROLOSS").trim().equals(null)) || (jsonObject.getString("NTODAYPROLOSS").trim().equals("")) )
							gcnos.set_todayPrLoss("0.00");
						else
							gcnos.set_todayPrLoss(jsonObject.getString("NTODAYPROLOSS").trim());
					}

					// The exchange, transaction date, book type and settlement fall back to a
					// single space when the key is absent or blank. onItemClick shows them only in
					// the "Details" views.
					if(jsonObject.has("CEXCHCODE")){
						if((jsonObject.getString("CEXCHCODE").trim().equals("null")) || (jsonObject.getString("CEXCHCODE").trim().equals(null)) || (jsonObject.getString("CEXCHCODE").trim().equals("")) )
							gcnos.set_exchange(" ");
						else
							gcnos.set_exchange(jsonObject.getString("CEXCHCODE").trim());
					}else{
						gcnos.set_exchange(" ");
					}

					if(jsonObject.has("DTRANSACTIONDATE")){
						if((jsonObject.getString("DTRANSACTIONDATE").trim().equals("null")) || (jsonObject.getString("DTRANSACTIONDATE").trim().equals(null)) || (jsonObject.getString("DTRANSACTIONDATE").trim().equals("")) )
							gcnos.set_txnDate(" ");
						else
							gcnos.set_txnDate(jsonObject.getString("DTRANSACTIONDATE").trim());
					}else{
						gcnos.set_txnDate(" ");
					}

					if(jsonObject.has("CBOOKTYPE")){
						if((jsonObject.getString("CBOOKTYPE").trim().equals("null")) || (jsonObject.getString("CBOOKTYPE").trim().equals(null)) || (jsonObject.getString("CBOOKTYPE").trim().equals("")) )
							gcnos.set_bookType(" ");
						else
							gcnos.set_bookType(jsonObject.getString("CBOOKTYPE").trim());
					}else{
						gcnos.set_bookType(" ");
					}

					if(jsonObject.has("NSETTLEMENT")){
						if((jsonObject.getString("NSETTLEMENT").trim().equals("null")) || (jsonObject.getString("NSETTLEMENT").trim().equals(null)) || (jsonObject.getString("NSETTLEMENT").trim().equals("")) )
							gcnos.set_settlement(" ");
						else
							gcnos.set_settlement(jsonObject.getString("NSETTLEMENT").trim());
					}else{
						gcnos.set_settlement(" ");
					}

					// Client count, client name and client code are read only when FinancialType
					// is set. The long press in "family" mode reads get_clientCode from these
					// rows.
					if(!(Constants.FinancialType.equals(""))){

						if(jsonObject.has("NTOTALCLIENTS")){
							if((jsonObject.getString("NTOTALCLIENTS").trim().equals("null")) && (jsonObject.getString("NTOTALCLIENTS").trim().equals(null)) && (jsonObject.getString("NTOTALCLIENTS").trim().equals("")) )
								gcnos.set_noClients(" ");
							else
								gcnos.set_noClients(jsonObject.getString("NTOTALCLIENTS").trim());
						}else{
							gcnos.set_noClients(" ");
						}

						//Assigning Client Name
						if(jsonObject.has("FIBSACCT")){
							// Name and code default to "" when "null" or absent, so the long
							// press's trim() always has a string to work on.
							if(!(jsonObject.getString("FIBSACCT").trim().equals("null"))){
								gcnos.set_clientName(jsonObject.getString("FIBSACCT").trim());
							}else {
								gcnos.set_clientName("");
							}
						}else {
							gcnos.set_clientName("");
						}

						//Assigning Client Code
						if(jsonObject.has("CCLIENTCODE")){
							if(!(jsonObject.getString("CCLIENTCODE").trim().equals("null"))){
								gcnos.set_clientCode(jsonObject.getString("CCLIENTCODE").trim());
							}else {
								gcnos.set_clientCode("");
							}
						}else {
							gcnos.set_clientCode("");
						}
					}

					gcnosList.add(gcnos);

				}

				// Sent only after every row has parsed, so handler never builds an adapter from a
				// half-filled list.
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				// A missing required key, a non-numeric value or malformed JSON ends here. The
				// error is tracked, the spinner and the refresh indicator are turned off after 100
				// ms, and no new adapter is built.
				MyApplication.getInstance().trackException(e);
				new android.os.Handler(Looper.getMainLooper()).postDelayed(
						new Runnable() {
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								swipeRefresh.setRefreshing(false);
							}
						},
						100);
			}
		}

	}

}
