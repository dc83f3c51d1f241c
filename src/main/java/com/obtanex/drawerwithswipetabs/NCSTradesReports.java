/*
 * Shows a list of cash trades for the client in Constants.LD_UID. On create, a worker thread
 * parses the JSON held in Constants.ConNCSReport into NCST rows and passes them to handler, which
 * builds a CustAdaCashTrades adapter on the main thread, and the search field then filters that
 * adapter. Pull-to-refresh and the popup's refresh item build nine SOAP parameters from Constants,
 * with the date and order type split from RefreshPara. They call "displaytrades" through
 * initiateSerViceCall, whose reply carries JSON in its fourth '~' field, parsed the same way. The
 * PDF and Excel buttons send the same parameters to "getCashDervTrades" through makePdfService,
 * and a "99~" reply signals reportHandler to download the named file. Each request sets
 * requestState to "start" and onStop sets it to "stop"; worker threads act on a reply only while
 * it is "start".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustAdaCashTrades;
import com.obtanex.CustAdapter.NCST;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity whose views are kept in fields so the listeners, both handlers and the worker threads
 * created in onCreate can reach them from any thread.
 */
public class NCSTradesReports extends AppCompatActivity implements AdapterView.OnItemClickListener{
	public ImageView downloadPdfButton, downloadXlsButton;
	public String reportName, strFileName;
	public CustAdaCashTrades tradesAdapter;
	public ListView listView;
	public static final String TAG = "Download PDF";
	public AlertDialog.Builder alertBuilder;
	/**
	 * Created in onCreate on the main thread. jsonParsing sends it what == 1 with a freshly built
	 * list.
	 */
	public Handler handler = null;
	/**
	 * Receives what == 1 from makePdfService, and only after responseText holds a reply starting
	 * with "99~".
	 */
	public Handler reportHandler = null;
	/**
	 * Written on the makePdfService worker thread just before reportHandler is signalled, and read
	 * in reportHandler on the main thread, so it always holds the latest report reply.
	 */
	public String responseText = "";
	public SwipeRefreshLayout swipeRefresh;
	/**
	 * Set to "start" before every request and to "stop" in onStop. Worker threads drop a reply
	 * unless this equalsIgnoreCase "start". The initial load in onCreate does not check it.
	 */
	public String requestState = "";
	public ProgressBar progressBar;
	public ImageView profileImage;
	public EditText searchField;
	/**
	 * Raw list of NCST rows, replaced as a whole by each successful parse and never edited in
	 * place.
	 */
	public ArrayList trades;
	/**
	 * Wires views and listeners, creates reportHandler and handler, and only then starts the
	 * loading thread. The order matters because jsonParsing posts to handler, so handler must
	 * exist before that thread runs.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ncstrades_reports);

		// Only when restored from saved state: an empty Constants.LD_UID restarts the app from its
		// launch intent. Otherwise the app restarts if the top activity of the most recent task
		// belongs to another package.
		if (savedInstanceState != null) {
			if (Constants.LD_UID.isEmpty()){
				restartApp(this);
			}
			else{
				ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				// getRunningTasks(1) returns at most one entry, the most recent task, so index 0
				// is the only one checked.
				List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
				if (!taskList.isEmpty()){
					ActivityManager.RunningTaskInfo foregroundTaskInfo = taskList.get(0);
					if (!foregroundTaskInfo.topActivity.getPackageName().equals(getPackageName())){
						restartApp(this);
					}
				}
			}

		}
		// A builder with nothing enabled yields a VM policy with no detections or penalties, and
		// it replaces any VM policy set earlier in the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		listView = (ListView) findViewById(R.id.lstNcsList);
		downloadPdfButton = (ImageView) findViewById(R.id.downloadPdf);
		downloadXlsButton = (ImageView) findViewById(R.id.downloadXls);
		alertBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
		progressBar =  (ProgressBar)findViewById(R.id.pbNCSR);
		profileImage = findViewById(R.id.userPro);
		designSettings();
		// MULTIPLY tints the spinner's indeterminate drawable with the given RGB colour instead of
		// replacing its shape.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
		searchField = (EditText) findViewById(R.id.search);
		listView.setOnItemClickListener(this);


		/*************************Swipe Refresh****************************************/
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Pull-to-refresh is enabled only when the first row is fully at the top, or when
				// the list has no rows. Otherwise the pull gesture would fight the list's upward
				// scroll.
				if (listView.getChildAt(0) != null) {
					swipeRefresh.setEnabled(listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
				} else if (swipeRefresh != null) {
					swipeRefresh.setEnabled(true);
				}
			}
		});

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Stays off until the first scroll callback finds the list at its top, or empty.
		swipeRefresh.setEnabled(false);

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh() {
				try{

					// A limit of -1 keeps trailing empty fields, so "X|" gives ["X", ""] and index
					// 1 exists. A value with no '|' throws ArrayIndexOutOfBoundsException at the
					// next index, which the general Exception branch below catches.
					String[] dateScrip = Constants.RefreshPara.split("\\|",-1);
					final String txnDate = dateScrip[0];
					final String ordType = dateScrip[1];
					// Re-arms the reply check, so a request made after an earlier onStop is still
					// handled.
					requestState = "start";
					// The same nine named parameters are built in the swipe refresh, the popup
					// refresh and both download buttons. lcMenuName is "Cash" everywhere except
					// the Excel request, which sends "Cash~xls".
					PropertyInfo[] paramW = new PropertyInfo[] {new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
							new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
							new PropertyInfo(),new PropertyInfo()};
					paramW[0].setName("lcFirmNumber");paramW[0].setValue(Constants.ConLDFirmNum);
					paramW[1].setName("lnAngleSelection");paramW[1].setValue(1);
					paramW[2].setName("lcTransactionDate");paramW[2].setValue(txnDate);
					paramW[3].setName("lcClientcode");paramW[3].setValue(Constants.LD_UID);
					paramW[4].setName("lcOrderType");paramW[4].setValue(ordType);
					paramW[5].setName("lcBranchId");paramW[5].setValue(Constants.ConBranchId);
					paramW[6].setName("lcFinancialYear");paramW[6].setValue(Constants.ConLDFinYrs);
					paramW[7].setName("lcDataString");paramW[7].setValue(Constants.LD_ConStr);
					paramW[8].setName("lcMenuName");paramW[8].setValue("Cash");

					// Search text is cleared and the list and search field are disabled while the
					// reply is pending. The delayed reset in initiateSerViceCall's fileHandler
					// turns them back on.
					startDisplayTrades(NCSTradesReports.this, paramW); // start service call again

					InputMethodManager inputManager = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					searchField.setText("");
					searchField.clearFocus();
					listView.setEnabled(false);
					searchField.setEnabled(false);

				}catch(NullPointerException e){
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				}catch(Exception e){
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
					Toast.makeText(NCSTradesReports.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
				}
			}
		});


		downloadPdfButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Acts only when the list has at least one row, so a report can be requested only
				// after a load has filled the adapter.
				if (listView.getCount() > 0 ){
					alertBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, final int id) {
							try {
								progressBar.setVisibility(View.VISIBLE);
								Constants.pdfOptionName = "Cash Trades Report";
								String[] dateScrip = Constants.RefreshPara.split("\\|",-1);
								String txnDate = dateScrip[0];
								String ordType = dateScrip[1];
								requestState = "start";
								PropertyInfo[] paramW = new PropertyInfo[] {new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
										new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
										new PropertyInfo(),new PropertyInfo()};
								paramW[0].setName("lcFirmNumber");paramW[0].setValue(Constants.ConLDFirmNum);
								paramW[1].setName("lnAngleSelection");paramW[1].setValue(1);
								paramW[2].setName("lcTransactionDate");paramW[2].setValue(txnDate);
								paramW[3].setName("lcClientcode");paramW[3].setValue(Constants.LD_UID);
								paramW[4].setName("lcOrderType");paramW[4].setValue(ordType);
								paramW[5].setName("lcBranchId");paramW[5].setValue(Constants.ConBranchId);
								paramW[6].setName("lcFinancialYear");paramW[6].setValue(Constants.ConLDFinYrs);
								paramW[7].setName("lcDataString");paramW[7].setValue(Constants.LD_ConStr);
								paramW[8].setName("lcMenuName");paramW[8].setValue("Cash");
								// The request runs on its own thread. The spinner stays visible
								// until reportHandler hides it before downloading, or until OK is
								// tapped on the failure dialog.
								makePdfService("getCashDervTrades", paramW);
							}
							catch (Exception e){
								// A failure while building the parameters, such as RefreshPara
								// without a '|', only hides the spinner.
								e.getMessage();
								progressBar.setVisibility(View.INVISIBLE);
							}
						}
					}).setNegativeButton("No",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					// Both buttons reuse the one alertBuilder field. Each click overwrites its
					// message and Yes listener before showing, so the dialog always matches the
					// button pressed.
					AppUtils.showTitledDialog(alertBuilder,"Share Report");
				}
			}
		});

		downloadXlsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listView.getCount() > 0 ){
					alertBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, final int id) {
							try {
								progressBar.setVisibility(View.VISIBLE);
								Constants.pdfOptionName = "Cash Trades Report";

								String[] dateScrip = Constants.RefreshPara.split("\\|",-1);
								String txnDate = dateScrip[0];
								String ordType = dateScrip[1];
								requestState = "start";
								PropertyInfo[] paramW = new PropertyInfo[] {new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
										new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
										new PropertyInfo(),new PropertyInfo()};
								paramW[0].setName("lcFirmNumber");paramW[0].setValue(Constants.ConLDFirmNum);
								paramW[1].setName("lnAngleSelection");paramW[1].setValue(1);
								paramW[2].setName("lcTransactionDate");paramW[2].setValue(txnDate);
								paramW[3].setName("lcClientcode");paramW[3].setValue(Constants.LD_UID);
								paramW[4].setName("lcOrderType");paramW[4].setValue(ordType);
								paramW[5].setName("lcBranchId");paramW[5].setValue(Constants.ConBranchId);
								paramW[6].setName("lcFinancialYear");paramW[6].setValue(Constants.ConLDFinYrs);
								paramW[7].setName("lcDataString");paramW[7].setValue(Constants.LD_ConStr);
								// "~xls" appended to the menu name is the only difference from the
								// PDF request.
								paramW[8].setName("lcMenuName");paramW[8].setValue("Cash~xls");
								makePdfService("getCashDervTrades", paramW);
							}
							catch (Exception e){
								e.getMessage();
								progressBar.setVisibility(View.INVISIBLE);
							}
						}
					}).setNegativeButton("No",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					AppUtils.showTitledDialog(alertBuilder,"Share Report");
				}
			}
		});
		// Created with the no-argument Handler constructor on the main thread, so handleMessage
		// runs on the main looper and may touch views.
		reportHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					if (responseText.contains("99")) {
						// The reply is split on '~'. For "99~report.pdf", reportUrl[1] is
						// "report.pdf", which is stored as pdfName and appended to
						// Constants.pdf1stUrl to form pdfUrl.
						String[] reportUrl = responseText.split("\\~");
						Constants.pdfName = reportUrl[1];
						Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
						progressBar.setVisibility(View.INVISIBLE);
						DownloadDoc downloadDoc = new DownloadDoc(NCSTradesReports.this);
						downloadDoc.DownPdf(Constants.pdfName);
					} else {
						// Replies without "99" show this dialog, and the spinner is hidden only
						// when OK is tapped.
						AlertDialog alertDialog = new AlertDialog.Builder(NCSTradesReports.this,R.style.MyAlertDialogTheme).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("Report Generation Failed");
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								progressBar.setVisibility(View.INVISIBLE);
							}
						});
						alertDialog.show();
						// The message TextView exists only after show(), so the font is applied
						// after the dialog is shown.
						TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
						Typeface tf = ResourcesCompat.getFont(NCSTradesReports.this, R.font.times_new_roman);
						messageText.setTypeface(tf);
					}
				}

			}
		};

		// Holds the same stored report text that the loading thread below parses as JSON.
		strFileName = Constants.ConNCSReport;
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Inflates user_profile into the popup. onPrepareOptionsMenu then clears it,
				// inflates the menu again and sets the welcome title before the popup is shown.
				PopupMenu popup = new PopupMenu(NCSTradesReports.this, view);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.user_profile, popup.getMenu());
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});


		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().equals("")) {
				} else {

				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// filter text
					String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
					tradesAdapter.filter(text);


				} catch (Exception e) {
					e.getMessage();
				}
			}
		});

		// Same main-thread binding as reportHandler. Worker threads send what == 1 with the list
		// they built, which becomes trades here.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				// msg.obj must be an ArrayList. A new adapter is built for every parse instead of
				// refilling the old one, so no earlier filter state carries over.
				if (msg.what == 1){
					try {
						progressBar.setVisibility(View.INVISIBLE);
						trades = (ArrayList) msg.obj;
						tradesAdapter = new CustAdaCashTrades(NCSTradesReports.this, trades);
						listView.setAdapter(tradesAdapter);
					}catch(Exception e){
						MyApplication.getInstance().trackException(e);
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								swipeRefresh.setRefreshing(false);
							}
						}, 100);

					}
				}
			}
		};

		// Shown before the loading thread starts and hidden by handler or by one of the error
		// paths.
		progressBar.setVisibility(View.VISIBLE);


		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// An empty report shows the alert after one second. A null value throws at
					// equals and is caught by the branch below, which only clears the spinner.
					reportName = Constants.ConNCSReport;
					if (reportName.equals("")){
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder alertDialog =  new AlertDialog.Builder(NCSTradesReports.this,R.style.MyAlertDialogTheme);
								AlertDialog alert = AppUtils.createAlertDialog(alertDialog,"Alert",false,"Something went wrong Please try again Later",R.drawable.spam);
								alert.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar.setVisibility(View.INVISIBLE);
										swipeRefresh.setRefreshing(false);
									}
								});
								alert.show();
								TextView textView = (TextView) alert.findViewById(android.R.id.message);
								Typeface tf = ResourcesCompat.getFont(NCSTradesReports.this, R.font.times_new_roman);
								textView.setTypeface(tf);
							}
						}, 1000);
					}
					else{
						// Parsing runs on this worker thread, and only the finished list reaches
						// the main thread through handler.
						parseTrades(NCSTradesReports.this,reportName);
					}

				}catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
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

	/**
	 * Paints the root FrameLayout with a three-colour gradient at 270 degrees, choosing the light
	 * or dark colour set from Constants.isDarkMOdeOn.
	 */
	private void designSettings() {
		FrameLayout linearLayout = findViewById(R.id.parentLayout);
		if (!Constants.isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(linearLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
		} else {
			AndroidUtils.applyGradientBackground(linearLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
		}
	}

	/**
	 * Returning true makes the menu_main items appear in the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Calls the named service on a new thread. If requestState is still "start" and the reply is
	 * not the session-expired text, fileHandler sorts the reply into a connection error, an empty
	 * payload or JSON to parse.
	 */
	private void initiateSerViceCall(final String service, final PropertyInfo[] params) {
		new Thread(new Runnable()
		{
			// Runs on the calling worker thread. Every UI change it makes is posted to the main
			// looper.
			private void fileHandler(final String webServiceResponse)
			{
				try
				{
					// Each comparison is made after trim(), so surrounding whitespace does not
					// matter. An HTTP 500 text, an empty reply, a socket timeout or a failed host
					// lookup shows the connection dialog after one second and skips parsing. A
					// null reply throws and lands in the NullPointerException branch.
					if (webServiceResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
							webServiceResponse.trim().equals("")||webServiceResponse.trim().equals("java.net.SocketTimeoutException") ||
							webServiceResponse.trim().contains("No address associated with hostname"))
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
						{
							public void run()
							{
								AlertDialog alertDialog = new AlertDialog.Builder(NCSTradesReports.this, R.style.MyAlertDialogTheme).create();
								alertDialog.setTitle("Alert");
								alertDialog.setMessage("Could not connect to Server please try later");
								alertDialog.setButton2("OK", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alertDialog.show();
							}
						}, 1000);
					}
					else {
						// Parsing moves to one more thread, so fileHandler returns at once and
						// reaches the delayed UI reset below.
						new Thread(new Runnable() {
							public void run() {
								try {
									// With a limit of -1, "a~b~c~" gives ["a","b","c",""], so
									// index 3 exists but is empty and the "Something went Wrong"
									// dialog is shown. A reply with fewer than four fields throws
									// ArrayIndexOutOfBoundsException into the general catch.
									final String[] splitMainResponse = webServiceResponse.split("\\~", -1);
									String jsondata = splitMainResponse[3]; // json data is at index 3
									if (jsondata.equals("")) {
										final Handler handler = new Handler(Looper.getMainLooper());
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												try {
													AlertDialog alertDialog = new AlertDialog.Builder(NCSTradesReports.this, R.style.MyAlertDialogTheme).create();
													alertDialog.setTitle("Alert");
													alertDialog.setCancelable(false);
													alertDialog.setMessage("Something went Wrong Please Try Later");
													alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
															progressBar.setVisibility(View.INVISIBLE);
															swipeRefresh.setRefreshing(false);
															listView.setEnabled(true);
															searchField.setEnabled(true);
														}
													});

													alertDialog.show();
												} catch (Exception e) {
													MyApplication.getInstance().trackException(e);
													final Handler handler = new Handler(Looper.getMainLooper());
													handler.postDelayed(new Runnable() {
														@Override
														public void run() {
															progressBar.setVisibility(View.INVISIBLE);
															swipeRefresh.setRefreshing(false);
														}
													}, 100);
												}
											}
										}, 50);
									} else {
										// The toast and re-enabling are posted before parsing
										// starts, so "Data Refreshed" appears even if jsonParsing
										// then fails on the JSON.
										final Handler handler = new Handler(Looper.getMainLooper());
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {

												Toast.makeText(NCSTradesReports.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
												swipeRefresh.setRefreshing(false);
												listView.setEnabled(true);
												searchField.setEnabled(true);
											}
										}, 50);
										parseTrades(NCSTradesReports.this,jsondata);
									}
								} catch (NullPointerException e) {
									MyApplication.getInstance().trackException(e);
									final Handler handler = new Handler(Looper.getMainLooper());
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar.setVisibility(View.INVISIBLE);
											swipeRefresh.setRefreshing(false);
										}
									}, 100);
								} catch (Exception e) {
									MyApplication.getInstance().trackException(e);
									final Handler handler = new Handler(Looper.getMainLooper());
									handler.postDelayed(new Runnable() {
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
					// Runs whichever branch was taken above. After 50 ms it hides the spinner,
					// stops the refresh indicator and re-enables the list and search field, so the
					// lock set by a refresh is also released when the connection dialog appears.
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
							listView.setEnabled(true);
							searchField.setEnabled(true);
						}
					}, 50);

				} catch (NullPointerException e) {
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
					// Unexpected exceptions are also shown to the user as their toString text
					// through AndroidUtils.showPopup.
					AndroidUtils.showPopup(NCSTradesReports.this, e.toString());
				}

			}

			public void run() {
				String response = "";
				try {
					response = AndroidUtils.callWebService(service, params);
					// After onStop sets requestState to "stop", the reply is dropped with no UI
					// update at all.
					if(requestState.equalsIgnoreCase("start")) {
						if (response.startsWith("01~Session Expired, Please Re-login")){
							AndroidUtils.sessionAlert(NCSTradesReports.this);
						}
						else{
							final Message msg = new Message();
							msg.obj = response;
							fileHandler(response);
						}
					}
				} catch (NullPointerException e) {
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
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

	/**
	 * Same calling pattern as initiateSerViceCall. Only a reply starting with "99~" is stored in
	 * responseText and signals reportHandler; any other reply shows "Report Generation Failed"
	 * after 50 ms.
	 */
	public  void makePdfService(final String service, final PropertyInfo[] params) {
		new Thread(new Runnable() {
			public void run() {
				String response = "";
				try {
					response = AndroidUtils.callWebService(service, params);
					if(requestState.equalsIgnoreCase("start")) {
						if (response.startsWith("01~Session Expired, Please Re-login")){
							AndroidUtils.sessionAlert(NCSTradesReports.this);
						}
						else{
							final Message msg = new Message();
							msg.obj = response;
							// Written before the signal, so reportHandler reads this reply and not
							// an older one.
							responseText = response;
							if (response.startsWith("99~")) {
								reportHandler.sendEmptyMessage(1);
							} else {

								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										AlertDialog.Builder alertDialog =  new AlertDialog.Builder(NCSTradesReports.this,R.style.MyAlertDialogTheme);
										AlertDialog alert = AppUtils.createAlertDialog(alertDialog,"Alert",false,"Report Generation Failed",R.drawable.spam);
										alert.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												progressBar.setVisibility(View.INVISIBLE);
											}
										});
										alert.show();
										TextView textView = (TextView) alert.findViewById(android.R.id.message);
										Typeface tf = ResourcesCompat.getFont(NCSTradesReports.this, R.font.times_new_roman);
										textView.setTypeface(tf);
									}
								}, 50);


							}
						}
					}
				} catch (NullPointerException e) {
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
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
	/**
	 * Called by restartApp after the launch intent has been started, ending the current process
	 * through AppUtils.exitProcess(10).
	 */
	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	/**
	 * Static entry for the trade list request, fixed to the "displaytrades" service.
	 */
	static public void startDisplayTrades(NCSTradesReports activity, final PropertyInfo[] paramW) {
		activity.initiateSerViceCall("displaytrades", paramW);
	}

	/**
	 * Parses on the caller's thread. The initial load and initiateSerViceCall both call it from
	 * worker threads.
	 */
	public static void parseTrades (NCSTradesReports activity, String buffer){
		activity.jsonParsing(buffer);
	}
	/**
	 * Runs on a worker thread. It builds a fresh list and hands it to the main thread through
	 * handler, which creates the adapter there. A malformed buffer or a missing key stops parsing,
	 * hides the spinner and shows a short message, and trades keeps its previous value.
	 */
	private void jsonParsing(String buffer)
	{
		try {
			NCST objNCST;
			// Two fixed decimals: "12.5" becomes "12.50" and "3.456" becomes "3.46".
			NumberFormat formatter1 = new DecimalFormat("0.00");
			JSONObject jsonResponse = new JSONObject(buffer);
			// A missing "GT" key, or a value that is not an array, throws and ends in the catch at
			// the bottom.
			JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
			// An empty array shows "No Record Found" after one second and sends nothing to
			// handler, so the current list stays on screen.
			if (jsonMainNode.length() != 0) {
				final ArrayList trades = new ArrayList();
				for (int i = 0; i < jsonMainNode.length(); i++)
				{
					objNCST = new NCST();
					JSONObject jsonChildNode;
					jsonChildNode = jsonMainNode.getJSONObject(i);
					// Android's org.json getString returns the text "null" for a JSON null. That
					// text, a blank value or only whitespace is shown as "NA".
					if (jsonChildNode.getString("CSCRIPCODE").trim().equals("") ||
							jsonChildNode.getString("CSCRIPCODE").equals("null") ||
							jsonChildNode.getString("CSCRIPCODE").equals(null))
					{
						objNCST.set_scrpCode("NA");
					}
					else{
						objNCST.set_scrpCode(jsonChildNode.getString("CSCRIPCODE"));
					}
					if (jsonChildNode.getString("CSCRIPNAME").trim().equals("") ||
							jsonChildNode.getString("CSCRIPNAME").equals("null") ||
							jsonChildNode.getString("CSCRIPNAME").equals(null))
					{
						objNCST.set_scripName("NA");
					}
					else {
						objNCST.set_scripName(jsonChildNode.getString("CSCRIPNAME"));
					}
					// A blank, "null" or exactly "0" quantity becomes "0". Other values are parsed
					// and formatted with qtyFormat, which drops the decimals and rounds half-even:
					// "12.5" becomes "12" and "13.5" becomes "14".
					if (jsonChildNode.getString("NQUANTITY").trim().equals("")||
							jsonChildNode.getString("NQUANTITY").equals("null") ||
							jsonChildNode.getString("NQUANTITY").equals(null)||
							jsonChildNode.getString("NQUANTITY").equals("0"))
					{
						objNCST.set_Qty("0");
					}
					else{
						objNCST.set_Qty(qtyFormat.format(Double.parseDouble(jsonChildNode.getString("NQUANTITY"))));
					}
					// Only the text "null" becomes "NA" here. A blank order number is passed on as
					// an empty string.
					if (jsonChildNode.getString("CORDERNUMBER").equals("null")||
							jsonChildNode.getString("CORDERNUMBER").equals(null)){
						objNCST.set_orderNo("NA");
					}
					else {
						int length = jsonChildNode.getString("CORDERNUMBER").trim().length();
						if (length > 8) //if string is too long then we get only some numbers
						{
							// Keeps only the last 8 characters, so a 16-character
							// number such as "1234567812345678" shows as "12345678". Values of
							// 8 or fewer are shown whole. An empty
							// value is not replaced by "NA" here, unlike other fields.
							String shortOrd = jsonChildNode.getString("CORDERNUMBER").trim().substring(length - 8, length);
							objNCST.set_orderNo(shortOrd);
						}
						else {
							objNCST.set_orderNo(jsonChildNode.getString("CORDERNUMBER").trim());
						}
					}
					if (jsonChildNode.getString("CTRADENUMBER").equals("null")||
							jsonChildNode.getString("CTRADENUMBER").equals(null)){
						objNCST.set_tradeNo("NA");
					}
					else {
						int length = jsonChildNode.getString("CTRADENUMBER").trim().length();
						if (length > 8) //if string is too long then we get only some numbers
						{
							// Trade numbers are cut to the last 8 characters in the same way as order numbers.
							String shortOrd = jsonChildNode.getString("CTRADENUMBER").trim().substring(length - 8, length);
							objNCST.set_tradeNo(shortOrd);
						}
						else {
							objNCST.set_tradeNo(jsonChildNode.getString("CTRADENUMBER").trim());
						}
					}

					// A "null" time becomes "00.00". Any other value is shown exactly as sent,
					// without trimming or reformatting.
					if (jsonChildNode.getString("CTRADETIME").equals("null")||
							jsonChildNode.getString("CTRADETIME").equals(null)){
						objNCST.set_time("00.00");
					}
					else {
						objNCST.set_time(jsonChildNode.getString("CTRADETIME"));
					}
					// A blank, "null" or "0" rate becomes "0.00". Otherwise the value is parsed
					// and formatted, so "1500" becomes "1500.00". A non-numeric value throws
					// NumberFormatException and the whole parse stops.
					if (jsonChildNode.getString("NMARKETRATE").trim().equals("")||
							jsonChildNode.getString("NMARKETRATE").equals("null") ||
							jsonChildNode.getString("NMARKETRATE").equals(null)||
							jsonChildNode.getString("NMARKETRATE").equals("0"))
					{
						objNCST.set_marketRate("0.00");
					}
					else {
						objNCST.set_marketRate(formatter1.format(Double.parseDouble(jsonChildNode.getString("NMARKETRATE"))));
					}

					// The final rate follows the same rule as the market rate and is stored
					// through set_netRate.
					if (jsonChildNode.getString("NFINALRATE").trim().equals("")||
							jsonChildNode.getString("NFINALRATE").equals("null") ||
							jsonChildNode.getString("NFINALRATE").equals(null)||
							jsonChildNode.getString("NFINALRATE").equals("0"))
					{
						objNCST.set_netRate("0.00");
					}
					else {
						objNCST.set_netRate(formatter1.format(Double.parseDouble(jsonChildNode.getString("NFINALRATE"))));
					}

					// The amount follows the same rule, and the formatted text is trimmed before
					// it is stored.
					if (jsonChildNode.getString("NAMOUNT").trim().equals("")||
							jsonChildNode.getString("NAMOUNT").equals("null") ||
							jsonChildNode.getString("NAMOUNT").equals(null)||
							jsonChildNode.getString("NAMOUNT").equals("0"))
					{
						objNCST.set_Amt("0.00");
					}
					else {
						objNCST.set_Amt(formatter1.format(Double.parseDouble(jsonChildNode.getString("NAMOUNT"))).trim());
					}
					trades.add(objNCST);
				}
				// One message carries the whole list and is sent only after every row is built, so
				// the adapter never sees a partial list.
				handler.obtainMessage(1, trades).sendToTarget();
			}
			else {
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							AlertDialog alertDialog = new AlertDialog.Builder(NCSTradesReports.this, R.style.MyAlertDialogTheme).create();
							alertDialog.setTitle("Alert");
							alertDialog.setCancelable(false);
							alertDialog.setMessage("No Record Found");
							//set icon
							alertDialog.setIcon(R.drawable.spam);
							//set ok button
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									progressBar.setVisibility(View.INVISIBLE);
									swipeRefresh.setRefreshing(false);
								}
							});
							alertDialog.show();
						}catch (Exception e){
							MyApplication.getInstance().trackException(e);
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									progressBar.setVisibility(View.INVISIBLE);
									swipeRefresh.setRefreshing(false);
								}
							}, 100);
						}
					}
				}, 1000);
			}
		} catch (Exception e) {
			// An error in any row throws away all rows already built for this buffer.
			e.getMessage();
			MyApplication.getInstance().trackException(e);
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					swipeRefresh.setRefreshing(false);
					Toast.makeText(NCSTradesReports.this, "Something went wrong Please try again Later", Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}
	}
	/**
	 * Pattern "#" allows no fraction digits. Field initialisers run when the activity is
	 * constructed, so this is ready before onCreate and before any parse.
	 */
	public final DecimalFormat qtyFormat = new DecimalFormat("#");
	/**
	 * Registered as the list's item click listener in onCreate. Tapping a row does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) {}
	/**
	 * Clears the menu before inflating user_profile, so repeated calls, including the profile
	 * popup's call, never duplicate items. Sets the userInfo title from "Welcome " and
	 * Constants.UserName.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.user_profile, menu);
		MenuItem userName = menu.findItem(R.id.userInfo);
		AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userName);
		return super.onPrepareOptionsMenu(menu);
	}
	/**
	 * Used by showPopup: clears the menu_main items already inflated there and inflates them once
	 * more before calling the superclass.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		return super.onPrepareOptionsMenu(menu);
	}
	/**
	 * On re-creation the saved bundle reaches onCreate as non-null, which triggers the login and
	 * foreground checks there.
	 */
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("textValue", "App getting crashed");
	}
	/**
	 * When the package has no launch intent, nothing happens and the process keeps running.
	 * Otherwise the launcher activity starts with CLEAR_TOP and the process then ends.
	 */
	public static void restartApp(Context context) {
		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (mStartActivity != null) {
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mStartActivity);
			killCurrentProcess();
		}
	}

	/**
	 * Shows menu_main as a popup. The refr item sends the same trade-list request as
	 * pull-to-refresh, and the menuss item opens LDMenus with CLEAR_TOP.
	 */
	public void showPopup(View v) {

		// Creating the instance of PopupMenu
		PopupMenu popup = new PopupMenu(NCSTradesReports.this, v);

		// Register a callback to be invoked when a popup menu item is clicked
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.refrr) {
					try {
						String[] dateScrip = Constants.RefreshPara.split("\\|", -1);
						String txnDate = dateScrip[0];
						String ordType = dateScrip[1];
						requestState = "start";
						PropertyInfo[] paramW = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo()};
						paramW[0].setName("lcFirmNumber");
						paramW[0].setValue(Constants.ConLDFirmNum);
						paramW[1].setName("lnAngleSelection");
						paramW[1].setValue(1);
						paramW[2].setName("lcTransactionDate");
						paramW[2].setValue(txnDate);
						paramW[3].setName("lcClientcode");
						paramW[3].setValue(Constants.LD_UID);
						paramW[4].setName("lcOrderType");
						paramW[4].setValue(ordType);
						paramW[5].setName("lcBranchId");
						paramW[5].setValue(Constants.ConBranchId);
						paramW[6].setName("lcFinancialYear");
						paramW[6].setValue(Constants.ConLDFinYrs);
						paramW[7].setName("lcDataString");
						paramW[7].setValue(Constants.LD_ConStr);
						paramW[8].setName("lcMenuName");
						paramW[8].setValue("Cash");

						startDisplayTrades(NCSTradesReports.this, paramW); // start service call again
						// Unlike the swipe path, which shows the swipe indicator, this path shows
						// the spinner explicitly once the request has started.
						progressBar.setVisibility(View.VISIBLE);

						InputMethodManager inputManager = (InputMethodManager)
								getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						searchField.setText("");
						searchField.clearFocus();
						listView.setEnabled(false);
						searchField.setEnabled(false);


						// Returns true to consume the click only when the request was started and
						// the UI was locked. Both failure branches return false.
						return true;
					} catch (NullPointerException e) {
						MyApplication.getInstance().trackException(e);
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								swipeRefresh.setRefreshing(false);
							}
						}, 100);
						return false;
					} catch (Exception e) {
						MyApplication.getInstance().trackException(e);
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								swipeRefresh.setRefreshing(false);
							}
						}, 100);
						return false;
					}
				}
				else
				{
					if (item.getItemId() == R.id.menuss){
						Intent intent = new Intent(NCSTradesReports.this, LDMenus.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}
				return false;
			}
		});

		// Inflating the Popup using xml file
		popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
		onPrepareOptionsMenu2(popup.getMenu());
		// Showing the popup menu
		popup.show();

	}



	@Override
	public void onStop()
	{
		super.onStop();
		// Makes worker threads ignore replies that arrive while the activity is stopped. The next
		// request sets the state back to "start".
		requestState = "stop";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();

	}

	/**
	 * FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
	 */
	private void tapJacking()
	{
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}
}
