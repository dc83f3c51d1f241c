/*
 * Loads a list of positions from a web service as JSON and shows it with text search, a per-row
 * detail dialog and two download buttons that make further service calls. onCreate wires the views
 * and starts initiateSerViceCall on a worker thread. That method passes the reply's third
 * "~"-separated field to jsonParsing, which fills gdnosList and the running total and then sends
 * message 1 to handler on the main looper. handler hands that message to
 * refreshReportUpdateHandler, reapplies the search text and selects the first row through
 * ItemView; any other message shows a toast. res, temp, gdnosList and the totals are written on
 * worker threads and read on the main thread after a handler message.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGDNOS;
import com.obtanex.CustAdapter.GDNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class GDNOSReport extends AppCompatActivity implements  OnItemClickListener {

	public LinearLayout mainLayout;
	public TextView profitLabel;
	public String strFileName;
	// Third "~"-separated field of the last report reply, written on a worker thread by
	// initiateSerViceCall.
	public String res;
	public String resultText;
	public SwipeRefreshLayout swipeRefresh;
	// Raw list of GDNOS rows. Each non-empty parse replaces it with a new list, and onItemClick
	// and ItemView read rows from it by index.
	public ArrayList gdnosList;
	public CustAdaGDNOS adapter;
	public Handler handler = null;
	public Handler refreshHandler;
	// Shows a parsed report (message 1, passed on by handler): the list's adapter and the total.
	public Handler refreshReportUpdateHandler;
	public ImageView pdfButton, xlsButton;
	public AlertDialog.Builder dialogBuilder;
	public ProgressBar progressBar;
	public static final String ShaPref = "MyShaPreff";
	public static final String TAG = "Download PDF";
	public View backChangeView;
	public ImageView userPhoto;
	public EditText searchBox;
	public String searchText = "";
	public ListView listView = null;
	// After a parse, ProftlossNet holds the last nonzero NPROLOSS value seen, and proftlossValue
	// holds the value that was formatted into that row's text.
	public Double ProftlossNet = 0.0, proftlossValue;
	// Sum of the nonzero NPROLOSS values from the latest parse. jsonParsing resets it to zero
	// before it reads any rows.
	public Double TotalPRofitLoss = 0.0;
	// Whole reply of the last makePdfService call; its value decides which message goes to
	// handler.
	public String temp;
	// The "0.00" pattern always gives at least one integer digit and exactly two decimals: 5
	// becomes "5.00" and 0.456 becomes "0.46". The separator follows the default locale, so
	// onItemClick parses values formatted here with priceFormat, not Double.parseDouble.
	public final DecimalFormat priceFormat = new DecimalFormat("0.00");
	// Fixed at "GDNOS", so the check in onItemClick always makes the detail row visible.
	public final String reportType = "GDNOS";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ld_gdnos_main);
		// A non-null bundle means the activity is being recreated. It restarts the app if
		// Constants.LD_UID is empty, or if the top activity of the first running task reported
		// belongs to another package.
		if (savedInstanceState != null) {
			if (Constants.LD_UID.isEmpty()) {
				restartApp(this);
			} else {
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if ((!taskInfo.isEmpty()) && (!taskInfo.get(0).topActivity.getPackageName().equals(getPackageName()))) {
					restartApp(this);
				}
			}
		}
		// Installs a VmPolicy built with no detections enabled, so no VM-level StrictMode checks
		// stay active for the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		listView = (ListView) findViewById(R.id.lstGDList);
		TextView hiVal = (TextView) findViewById(R.id.txtGDHiPrice);
		TextView lwVal = (TextView) findViewById(R.id.txtGDLwPrice);
		backChangeView = findViewById(R.id.backchange);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		pdfButton = (ImageView) findViewById(R.id.downloadPdf);
		xlsButton = (ImageView) findViewById(R.id.downloadXls);
		dialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
		progressBar = (ProgressBar) findViewById(R.id.pbGCNOSR);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(0x33, 0xff, 0xe1), android.graphics.PorterDuff.Mode.MULTIPLY);
		TextView narTxt = (TextView) findViewById(R.id.txtnar);
		searchBox = (EditText) findViewById(R.id.search);
		listView.setOnItemClickListener(this);
		profitLabel = (TextView) findViewById(R.id.txtlblprof);
		strFileName = Constants.ConGDNOSRep;
		userPhoto = (ImageView) findViewById(R.id.userPro);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// While the layout is disabled, swiping does not start a refresh, so the listener below
		// does not run from a gesture.
		swipeRefresh.setEnabled(false);
		/************************** Design Setting ***************************************************/
		designSettings();
		/********************************  SwipeRefreshLayout  **************************************/
		swipeRefresh.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						initiateSerViceCall("GlobalNetOutstandingPosition", GdnosUI.reportProperties);
					}
				}
		);

		/******************************************** PDF Button *********************************************/
		pdfButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makePdfService("GlobalNetOutstandingPositionPdf", GdnosUI.reportProperties);
			}
		});
		/********************************* Excel Button *********************************************/
		xlsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makePdfService("GlobalNetOutstandingOpenPositionExcel", GdnosUI.reportProperties);
			}
		});
		// Stops the swipe spinner when it receives message 1; it ignores any other message.
		refreshHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					swipeRefresh.setRefreshing(false);
				}
			}
		};
		refreshReportUpdateHandler = new ReportUpdateHandler(this);
		userPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopup(view);
			}
		});

		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				// The query is lowercased with the default locale before filtering. Before the first
				// load there is no adapter yet; handler applies the text then.
				String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
				if (adapter != null) {
					adapter.filter(text);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// Runs on the main looper, so it can touch views after the worker threads finish. Message
		// 1 means jsonParsing filled gdnosList. Every other value, including the 2, 4, 5 and 10
		// sent by the service methods, shows the same "No Data Exists" toast. The progress bar is
		// hidden in both cases.
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					refreshReportUpdateHandler.handleMessage(msg);
					// Reapplies the current query to the new data, so a refresh keeps the list
					// filtered by whatever is typed. The adapter must exist at this point, so
					// refreshReportUpdateHandler has to run first.
					adapter.filter(searchBox.getText().toString().toLowerCase(Locale.getDefault()));
					ItemView();
				} else {
					Toast.makeText(GDNOSReport.this, "No Data Exists", Toast.LENGTH_LONG).show();
				}
				progressBar.setVisibility(View.GONE);
			}
		};

		// First load: the spinner shows until handler or a jsonParsing callback hides it. The
		// thread started here only launches initiateSerViceCall, which starts a second thread of
		// its own.
		progressBar.setVisibility(View.VISIBLE);
		swipeRefresh.setRefreshing(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				initiateSerViceCall("GlobalNetOutstandingPosition", GdnosUI.reportProperties);
			}
		}).start();
	}

	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	// Entry points of the report's refresh pieces: the service call runs as ServiceCallTask, and a
	// reply's report text goes to jsonParsing.
	public static void startServiceCall(GDNOSReport report, PropertyInfo[] properties) {
		new Thread(new ServiceCallTask(report, "GlobalNetOutstandingPosition", properties)).start();
	}

	public static void parseResponse(GDNOSReport report, String result) {
		report.jsonParsing(result);
	}

	// Relaunches the app's launch activity with CLEAR_TOP and then ends the process. If the
	// package has no launch intent, nothing happens and the process keeps running.
	public static void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

			// Runs after startActivity, so the relaunch request has already been made when the
			// process ends.
			killCurrentProcess();
		}
	}

	@SuppressLint("SetTextI18n")
	public void onItemClick(AdapterView<?> parent, View symbol, int id, long arg3) {
		Dialog dialog;
		TextView hiVal;
		TextView lwVal;
		TextView PurAvg;
		TextView PurVal;
		TextView NetVal;
		TextView SaleAvg;
		TextView SaleVal;
		TextView MktVal;
		TextView WL;
		TextView WH;
		TextView shortScripName;
		TextView noTrades;
		TextView todayPrLoss;
		TextView tradeToday;
		TextView lstUpdateDate;
		TextView lblnoTrades;
		TextView lbltodayPrLoss;
		TextView lbltradeToday;
		TextView lbllstUpdateDate;
		Encryption enc;
		try {

			dialog = new Dialog(this, R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_gdnosreport_detailview);

			final TextView scripCode = (TextView) dialog.findViewById(R.id.lblGDScrCd);
			final TextView price = (TextView) dialog.findViewById(R.id.lblGDPrice);
			final TextView qt = (TextView) dialog.findViewById(R.id.lblGDQt);
			final TextView netQTy = (TextView) dialog.findViewById(R.id.lblGDNetQty);
			final TextView avg = (TextView) dialog.findViewById(R.id.lblGDAvg);
			final Button proLoss = (Button) dialog.findViewById(R.id.lblGDPLSS);
			final TextView detail = (TextView) dialog.findViewById(R.id.GDDetail);
			LinearLayout layDetailAllRow = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
			hiVal = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
			lwVal = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
			TextView PurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
			PurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
			PurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
			NetVal = (TextView) dialog.findViewById(R.id.txtGCNetVal);
			TextView SaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
			SaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
			SaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
			MktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
			WL = (TextView) dialog.findViewById(R.id.txtGCWL);
			WH = (TextView) dialog.findViewById(R.id.txtGCWH);
			shortScripName = (TextView) dialog.findViewById(R.id.txtnar);
			noTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
			todayPrLoss = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
			tradeToday = (TextView) dialog.findViewById(R.id.txttradeToday);
			lstUpdateDate = (TextView) dialog.findViewById(R.id.txtlstupdateDt);

			lblnoTrades = (TextView) dialog.findViewById(R.id.lblnoTrades);
			lbltodayPrLoss = (TextView) dialog.findViewById(R.id.lbltodayPrLoss);
			lbltradeToday = (TextView) dialog.findViewById(R.id.lbltradeToday);
			lbllstUpdateDate = (TextView) dialog.findViewById(R.id.lbllstupdateDt);

			enc =new Encryption();

			if (reportType.equals("GDNOS")) {
				layDetailAllRow.setVisibility(View.VISIBLE);
			}
			noTrades.setVisibility(View.VISIBLE);
			todayPrLoss.setVisibility(View.VISIBLE);
			tradeToday.setVisibility(View.VISIBLE);
			lstUpdateDate.setVisibility(View.VISIBLE);
			lblnoTrades.setVisibility(View.VISIBLE);
			lbltodayPrLoss.setVisibility(View.VISIBLE);
			lbltradeToday.setVisibility(View.VISIBLE);
			lbllstUpdateDate.setVisibility(View.VISIBLE);
			// Hides the keyboard and clears the search focus so the dialog opens without the
			// search box active.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
			searchBox.clearFocus();

			GDNOS oc = (GDNOS) gdnosList.get(id);
			adapter.setSelectedIndex(id);
			shortScripName.setText(oc.getCShortScript());
			scripCode.setText(oc.getscrpCode());
			netQTy.setText(oc.getNetQty());
			avg.setText(oc.getAvg());
			// getProLoss holds priceFormat output, so priceFormat parses it back whatever the
			// locale's decimal separator. A negative value paints the button red; zero or
			// positive paints it green.
			if (priceFormat.parse(oc.getProLoss()).doubleValue() < 0.00) {
				proLoss.setText(oc.getProLoss());
				proLoss.setBackgroundResource(R.color.red);
			} else {
				proLoss.setText(oc.getProLoss());
				proLoss.setBackgroundResource(R.color.green);
			}
			detail.setText(oc.getCShortScript());
			// The option type decides the colour of the price and type text: one colour when the
			// trimmed type ends in "CO", another when it ends in "PO", and white otherwise. The
			// same two text values are set in every case.
			if (oc.getOt().trim().endsWith("CO")) {
				price.setText(oc.getPrice());
				qt.setText(oc.getOt());
				price.setTextColor(Color.parseColor("#FF00DF"));
				qt.setTextColor(Color.parseColor("#FF00DF"));
			} else if (oc.getOt().trim().endsWith("PO")) {
				price.setText(oc.getPrice());
				qt.setText(oc.getOt());
				price.setTextColor(Color.parseColor("#00FF00"));
				qt.setTextColor(Color.parseColor("#00FF00"));
			} else {
				price.setText(oc.getPrice());
				qt.setText(oc.getOt());
				price.setTextColor(Color.parseColor("#FFFFFF"));
				qt.setTextColor(Color.parseColor("#FFFFFF"));
			}
			// An empty quantity shows as " : 0.00", because the empty string is concatenated with
			// "0.00". Any other value is shown exactly as the server sent it.
			if ("".equals(oc.getSaleQty())) {
				SaleQty.setText(" : " + oc.getSaleQty() + "0.00");
			} else {
				SaleQty.setText(" : " + oc.getSaleQty());
			}
			if ("".equals(oc.getPurQty())) {
				PurQty.setText(" : " + oc.getPurQty() + "0.00");
			} else {
				PurQty.setText(" : " + oc.getPurQty());
			}

			// High and low prices, market value, the 52-week values and the three trade fields are
			// still raw JSON strings, so Double.parseDouble reads them before formatting. For
			// example, "1234.5" becomes " : 1234.50".
			if (!"".equals(oc.getHiPrice())) {
				hiVal.setText(" : " + priceFormat.format(Double.parseDouble(oc.getHiPrice())).toString());
			} else {
				hiVal.setText(" : " + oc.getHiPrice() + "0.00");
			}
			if (!"".equals(oc.getLwPrice())) {
				lwVal.setText(" : " + priceFormat.format(Double.parseDouble(oc.getLwPrice())).toString());
			} else {
				lwVal.setText(" : " + oc.getLwPrice() + "0.00");
			}
			// The purchase and sale averages and values, and the net value, were already written
			// by priceFormat in jsonParsing. priceFormat.parse therefore reads them back with the
			// same locale separator before they are reformatted.
			if (!oc.getPurAvg().equals("")) {
				PurAvg.setText(" : " + priceFormat.format(priceFormat.parse(oc.getPurAvg())).toString());
			} else {
				PurAvg.setText(" : " + oc.getPurAvg() + "0.00");
			}
			if (!"".equals(oc.getPurVal())) {
				PurVal.setText(" : " + priceFormat.format(priceFormat.parse(oc.getPurVal())).toString());
			} else {
				PurVal.setText(" : " + oc.getPurVal() + "0.00");
			}
			if (!"".equals(oc.getNetVal())) {
				NetVal.setText(" : " + priceFormat.format(priceFormat.parse(oc.getNetVal())).toString());
			} else {
				NetVal.setText(" : " + oc.getNetVal() + "0.00");
			}
			if (!"".equals(oc.getSaleAvg())) {
				SaleAvg.setText(" : " + priceFormat.format(priceFormat.parse(oc.getSaleAvg())).toString());
			} else {
				SaleAvg.setText(" : " + oc.getSaleAvg() + "0.00");
			}
			if (!"".equals(oc.getSaleVal())) {
				SaleVal.setText(" : " + priceFormat.format(priceFormat.parse(oc.getSaleVal())).toString());
			} else {
				SaleVal.setText(" : " + oc.getSaleVal() + "0.00");
			}
			if (!oc.getMktVal().equals("")) {
				MktVal.setText(" : " + priceFormat.format(Double.parseDouble(oc.getMktVal())).toString());
			} else {
				MktVal.setText(" : " + oc.getMktVal() + "0.00");
			}
			if (!"".equals(oc.get52WL())) {
				WL.setText(" : " + priceFormat.format(Double.parseDouble(oc.get52WL())).toString());
			} else {
				WL.setText(" : " + oc.get52WL() + "0.00");
			}
			if (!"".equals(oc.get52WH())) {
				WH.setText(" : " + priceFormat.format(Double.parseDouble(oc.get52WH())).toString());
			} else {
				WH.setText(" : " + oc.get52WH() + "0.00");
			}
			shortScripName.setText(oc.getCShortScript());
			// jsonParsing stores "N.A" when the date is missing, so this empty-string branch only
			// runs if the stored value is exactly "".
			if (!"".equals(oc.get_lastUpdateDate())) {
				lstUpdateDate.setText(": " +
						enc.Date(oc.get_lastUpdateDate()).toString());
			} else {
				lstUpdateDate.setText(": " + oc.get_lastUpdateDate() + "N.A");
			}
			if (!"".equals(oc.get_noTrades())) {
				noTrades.setText(": " + priceFormat.format(Double.parseDouble(oc.get_noTrades())).toString()
				);
			} else {
				noTrades.setText(" : " + oc.get_noTrades() + "0.00");
			}
			if (!"".equals(oc.get_todayPrLoss())) {
				todayPrLoss.setText(" : " + priceFormat.format(Double.parseDouble(oc.get_todayPrLoss())).toString());
			} else {
				todayPrLoss.setText(" : " + oc.get_todayPrLoss() + "0.00");
			}
			if (!"".equals(oc.get_tradeToday())) {
				tradeToday.setText(": " +
						priceFormat.format(Double.parseDouble(oc.get_tradeToday())).toString());
			} else {
				tradeToday.setText(": " + oc.get_tradeToday() + "0.00");
			}
			// When the dialog closes, backChangeView is hidden and mainLayout is made fully opaque
			// again.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					backChangeView.setVisibility(View.GONE);
					mainLayout.setAlpha(1f);
				}
			});
			dialog.show();
		} catch (Exception e) {
			String errorMsg = e.getMessage();
		}
	}

	// Paints parentLayout with a three-colour gradient at angle 270. The light or dark colour set
	// is chosen from Constants.isDarkMOdeOn.
	private void designSettings() {
		if (!Constants.isDarkMOdeOn) {
			View bg = findViewById(R.id.parentLayout);
			AndroidUtils.applyGradientBackground(bg, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
		} else {
			View bg = findViewById(R.id.parentLayout);
			AndroidUtils.applyGradientBackground(bg, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
		}
	}

	// Called from handler after every successful load. It hides the keyboard, clears the search
	// focus and makes row 0 the adapter's selected index.
	public void ItemView() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
			searchBox.clearFocus();

			// Row 0 always exists here, because jsonParsing sends message 1 only after adding at
			// least one row.
			GDNOS oc = (GDNOS) gdnosList.get(0);
			adapter.setSelectedIndex(0);

			if (oc.getSaleQty().equals("") || oc.getSaleQty().equals("null")) {

			} else {
				if (Double.parseDouble(oc.getSaleQty()) > 0) {
					if (Double.parseDouble(oc.getAvg()) != 0.00) {
						if (Double.parseDouble(oc.getPrice()) != 0.00 && Double.parseDouble(oc.getPrice()) > 0) {

						} else {
							if (Double.parseDouble(oc.getLwPrice()) != 0.00 && Double.parseDouble(oc.getLwPrice()) > 0) {
							}
						}
					}
				}
			}

		} catch (Exception e) {
			String errorMsg = e.getMessage();
		}
	}

	// Fetches the report on a new worker thread and routes the reply. A reply of "1", or no reply,
	// becomes message 4 and a toast. Anything else is parsed as JSON on this same worker thread.
	private void initiateSerViceCall(String methodName, PropertyInfo[] properties) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The -1 limit keeps empty fields, so "a~b~{...}" yields three parts and index
					// 2 is the JSON. If the call or the split throws, res keeps its earlier value,
					// which is null on the first call.
					res = AndroidUtils.callWebService(methodName, properties).split("\\~", -1)[2];
				} catch (Exception ex) {
					MyApplication.getInstance().trackException(ex);
				}
				if (res != null) {
					if (res.equalsIgnoreCase("1")) {
						handler.sendEmptyMessage(4);
					} else {
						jsonParsing(res);
					}
				} else {
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	// Calls the named service on a worker thread after a 10 ms sleep and reports only a status to
	// handler; the reply body is not used beyond that.
	public void makePdfService(final String method, final PropertyInfo[] properties) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(10);
					temp = AndroidUtils.callWebService(method, properties);
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
				}
				// "0" maps to message 2, "1" to message 10, and any other reply or null to message
				// 5. handler shows the same toast for all three.
				if (temp != null) {
					if (temp.equalsIgnoreCase("0")) {
						handler.sendEmptyMessage(2);
					} else if (temp.equalsIgnoreCase("1")) {
						handler.sendEmptyMessage(10);
					} else {
						handler.sendEmptyMessage(5);
					}

				} else {
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("textValue", "App getting crashed");
	}

	// Clears the menu before inflating user_profile, so repeated calls do not add duplicate items.
	// The userInfo item's title is then built from "Welcome " and Constants.UserName.
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.user_profile, menu);
		MenuItem userName = menu.findItem(R.id.userInfo);
		AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userName);
		return super.onPrepareOptionsMenu(menu);
	}

	// Builds the profile popup anchored to the tapped photo, with GDNOSReport$12 handling item
	// clicks.
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new GDNOSReport$12(this));
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// Clears and reinflates menu_main, so the popup ends up with a single copy of its items
		// even though it was already inflated just above.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	// Turns the reply's "GT" array into GDNOS rows and a profit total, running on the worker
	// thread that called it. Money fields are stored as priceFormat strings, while several other
	// fields are kept raw for onItemClick to format.
	private void jsonParsing(String jsonEncodedString) {
		JSONObject mainJson;
		JSONArray jsonMainNode;
		GDNOS cScript;
		try {
			// Totals are reset before the JSON is read, so even a failed or empty parse leaves
			// them at zero.
			TotalPRofitLoss = 0.00;
			ProftlossNet = 0.00;
			mainJson = new JSONObject(jsonEncodedString);
			jsonMainNode = mainJson.getJSONArray("GT");
			// An empty array leaves gdnosList and the handler untouched. A toast is shown and the
			// progress bar hidden, delayed one second on the main looper.
			if (jsonMainNode.length() == 0) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						progressBar.setVisibility(View.INVISIBLE);
						Toast.makeText(GDNOSReport.this, "No Trading Data Exists", Toast.LENGTH_LONG).show();
					}
				}, 1000);

			} else {
				// gdnosList is replaced before the loop starts, so it already points at the new
				// list while rows are being added.
				gdnosList = new ArrayList();
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode;
					cScript = new GDNOS();
					jsonChildNode = jsonMainNode.getJSONObject(i);
					cScript.setscrpCode(jsonChildNode.getString("CSCRIPCODE"));
					Constants.scripName = "CSCRIPNAME";
					// org.json's getString returns the text "null" for a JSON null, so the code
					// compares against that string rather than testing for a null reference.
					if (jsonChildNode.getString("CSCRIPNAME").toString().trim().equals("null")) {
						cScript.setCShortScript("");
					} else {
						cScript.setCShortScript(jsonChildNode.getString("CSCRIPNAME"));
					}
					// Only option types ending in "CO" or "PO" keep a formatted strike price and
					// their type text. All other rows get price "0.00" and an empty type.
					if (jsonChildNode.getString("COPTIONTYPE").toString().trim().endsWith("CO")) {
						cScript.setPrice(priceFormat.format(Double.valueOf(Double.parseDouble(jsonChildNode.getString("NSTRIKEPRICE")) * 100.0D / 100.0D).doubleValue()).toString());
						cScript.setOt(jsonChildNode.getString("COPTIONTYPE").toString());
					} else if (jsonChildNode.getString("COPTIONTYPE").toString().trim().endsWith("PO")) {
						cScript.setPrice(priceFormat.format(Double.valueOf(Double.parseDouble(jsonChildNode.getString("NSTRIKEPRICE")) * 100.0D / 100.0D).doubleValue()).toString());
						cScript.setOt(jsonChildNode.getString("COPTIONTYPE").toString());
					} else {
						cScript.setPrice("0.00");
						cScript.setOt("");
					}
					cScript.setNetQty(jsonChildNode.getString("NNETQTY"));
					// A "null" average becomes "0.00". A numeric value is formatted to two
					// decimals, and a zero still passes through priceFormat and also becomes
					// "0.00".
					if (!jsonChildNode.getString("NNETAVERAGE").toString().trim().equals("null")) {
						if (Double.parseDouble(jsonChildNode.getString("NNETAVERAGE")) != 0.00) {
							cScript.setAvg(priceFormat.format(Double.valueOf(Double.parseDouble(jsonChildNode.getString("NNETAVERAGE")) * 100.0D / 100.0D).doubleValue()).toString());
						} else {
							cScript.setAvg(priceFormat.format(Double.valueOf(Double.parseDouble(jsonChildNode.getString("NNETAVERAGE"))).doubleValue()).toString());
						}
					} else {
						cScript.setAvg("0.00");
					}
					// Negative and positive values are both added to the total, while zero and
					// "null" add nothing. For example, rows of -12.5, 30 and "null" give a total
					// of 17.5 and row texts "-12.50", "30.00" and "0.00".
					if (!jsonChildNode.getString("NPROLOSS").toString().trim().equals("null")) {
						if (Double.parseDouble(jsonChildNode.getString("NPROLOSS")) < 0.00) {
							proftlossValue = Double.parseDouble(jsonChildNode.getString("NPROLOSS")) * 100.0D / 100.0D;
							ProftlossNet = Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
							TotalPRofitLoss += ProftlossNet;
							cScript.setProLoss(priceFormat.format(proftlossValue).toString());
						} else if (Double.parseDouble(jsonChildNode.getString("NPROLOSS")) > 0.00) {
							proftlossValue = Double.parseDouble(jsonChildNode.getString("NPROLOSS")) * 100.0D / 100.0D;
							ProftlossNet = Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
							TotalPRofitLoss += ProftlossNet;
							cScript.setProLoss(priceFormat.format(proftlossValue).toString());
						} else {
							TotalPRofitLoss += 0.00;
							cScript.setProLoss("0.00");
						}
					} else {
						TotalPRofitLoss += 0.00;
						cScript.setProLoss("0.00");
					}
					// Quantities, high and low prices, market value and the 52-week values are
					// stored exactly as received, and their formatting happens in onItemClick.
					cScript.setPurQty(jsonChildNode.getString("NPURCHQTY"));
					cScript.setHiPrice(jsonChildNode.getString("NHIGHPRICE"));
					cScript.setLwPrice(jsonChildNode.getString("NLOWPRICE"));
					if (!jsonChildNode.getString("NPAVERAGE").toString().trim().equals("null")) {
						if (Double.parseDouble(jsonChildNode.getString("NPAVERAGE")) != 0.00) {
							cScript.setPurAvg(priceFormat.format(Double.parseDouble(jsonChildNode.getString("NPAVERAGE")) * 100.0D / 100.0D).toString());
						} else {
							cScript.setPurAvg("0.00");
						}
					} else {
						cScript.setPurAvg("0.00");
					}
					// NPURCHVALUE and NSALESVALUE are parsed without a "null" check. A non-numeric
					// value throws, abandons the whole parse and sends control to the catch block.
					cScript.setPurVal(priceFormat.format(Double.valueOf(Double.parseDouble(jsonChildNode.getString("NPURCHVALUE")) * 100.0D / 100.0D).doubleValue()).toString());
					cScript.setSaleQty(jsonChildNode.getString("NSALESQTY"));
					if (!jsonChildNode.getString("NSAVERAGE").toString().trim().equals("null")) {
						if (Double.parseDouble(jsonChildNode.getString("NSAVERAGE")) != 0.00) {
							cScript.setSaleAvg(priceFormat.format(Double.parseDouble(jsonChildNode.getString("NSAVERAGE")) * 100.0D / 100.0D).toString());
						} else {
							cScript.setSaleAvg("0.00");
						}
					} else {
						cScript.setSaleAvg("0.00");
					}
					cScript.setSaleVal(priceFormat.format(Double.valueOf(Double.parseDouble(jsonChildNode.getString("NSALESVALUE")) * 100.0D / 100.0D).doubleValue()).toString());
					if (!jsonChildNode.getString("NNETVALUE").toString().trim().equals("null")) {
						if (Double.parseDouble(jsonChildNode.getString("NNETVALUE")) != 0.00) {
							cScript.setNetVal(priceFormat.format(Double.valueOf(Double.parseDouble(jsonChildNode.getString("NNETVALUE")) * 100.0D / 100.0D).doubleValue()).toString());
						} else {
							cScript.setNetVal("0.00");
						}
					} else {
						cScript.setNetVal("0.00");
					}
					cScript.setMktVal(jsonChildNode.getString("NMARKVALUE"));
					cScript.set52WL(jsonChildNode.getString("N52WEEKLOW"));
					cScript.set52WH(jsonChildNode.getString("N52WEEKHIGH"));
					// These four keys may be absent. A missing, "null" or blank value becomes a
					// default: "0" or "0.00" for the counts and amounts, and "N.A" for the date.
					if (jsonChildNode.has("NNOOFTRADES")) {
						if (jsonChildNode.getString("NNOOFTRADES").trim().equals("null") || jsonChildNode.getString("NNOOFTRADES").trim().equals(null) || jsonChildNode.getString("NNOOFTRADES").trim().equals("")) {
							cScript.set_noTrades("0");
						} else {
							cScript.set_noTrades(jsonChildNode.getString("NNOOFTRADES").trim());
						}
					} else {
						cScript.set_noTrades("0.00");
					}

					if (jsonChildNode.has("NVOLTRADEDTODAY")) {
						if (jsonChildNode.getString("NVOLTRADEDTODAY").trim().equals("null") || jsonChildNode.getString("NVOLTRADEDTODAY").trim().equals(null) || jsonChildNode.getString("NVOLTRADEDTODAY").trim().equals("")) {
							cScript.set_tradeToday("0.00");
						} else {
							cScript.set_tradeToday(jsonChildNode.getString("NVOLTRADEDTODAY").trim());
						}
					} else {
						cScript.set_tradeToday("0.00");
					}

					if (jsonChildNode.has("DLASTUPDATEDATE")) {
						if (jsonChildNode.getString("DLASTUPDATEDATE").trim().equals("null") || jsonChildNode.getString("DLASTUPDATEDATE").trim().equals(null) || jsonChildNode.getString("DLASTUPDATEDATE").trim().equals("")) {
							cScript.set_lastUpdateDate("N.A");
						} else {
							cScript.set_lastUpdateDate(jsonChildNode.getString("DLASTUPDATEDATE").trim());
						}
					} else {
						cScript.set_lastUpdateDate("N.A");
					}

					if (jsonChildNode.has("NTODAYPROLOSS")) {
						if (jsonChildNode.getString("NTODAYPROLOSS").trim().equals("null") || jsonChildNode.getString("NTODAYPROLOSS").trim().equals(null) || jsonChildNode.getString("NTODAYPROLOSS").trim().equals("")) {
							cScript.set_todayPrLoss("0.00");
						} else {
							cScript.set_todayPrLoss(jsonChildNode.getString("NTODAYPROLOSS").trim());
						}
					} else {
						cScript.set_todayPrLoss("0.00");
					}
					gdnosList.add(cScript);
				}
				// This is sent only after the loop completes for every element, so handler sees a
				// fully built list.
				handler.sendEmptyMessage(1);
			}
		} catch (final Exception e) {
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					swipeRefresh.setRefreshing(false);
				}
			}, 100);
		}
	}
}
