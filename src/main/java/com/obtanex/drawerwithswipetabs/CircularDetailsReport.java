/*
 * Shows a searchable list of circulars and lets the user fetch one circular's document to view. On
 * create, a worker thread takes the second tilde-separated field of Constants.ServiceResp as JSON.
 * testMethod turns that JSON into circularList and sends message 1 to handler, which builds the
 * adapter on the main thread. A refresh runs ServiceCall, then initiateSerViceCall on a new
 * thread, then fileHandler, which routes the reply by its prefix ("99~", "01~", a connection
 * failure, or anything else). Tapping an item asks for confirmation, then runs the same kind of
 * chain for the document call, and its "99~" branch opens ViewPdf. The string fields
 * activityState, serviceState, refreshMode and responseText are shared between the UI and worker
 * threads and steer these paths.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CircularGetSet;
import com.obtanex.CustAdapter.CustAdaCircularDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class CircularDetailsReport extends AppCompatActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Raw list of CircularGetSet rows. testMethod replaces it with a new list, the adapter is
	 * built from it, and onItemClick reads from it by position.
	 */
	public ArrayList circularList = new ArrayList();
	/**
	 * Main-thread handler created in onCreate; message what == 1 means circularList has been
	 * filled and can be shown.
	 */
	public Handler handler = null;
	/**
	 * Set to "refresh" by the swipe listener. ServiceCall then keeps reportLayout visible, and the
	 * handler shows the "Data Refreshed" toast and stops the swipe spinner.
	 */
	public String refreshMode = "";
	public ListView listView;
	public CustAdaCircularDetails adapter;
	public EditText searchInput;
	public ProgressBar progressBar;
	public ImageView profileImage;
	public SwipeRefreshLayout swipeRefresh;
	public LinearLayout reportLayout;
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Last raw service reply. It is written by fileHandler on a worker thread and read later by
	 * the dialogs that fileHandler posts to the main thread.
	 */
	public String responseText = "";
	public String MyPREFERENCES = "LoginPref";
	private String datesend = "";
	/**
	 * Worker threads handle a reply only when this equals "start" (case ignored).
	 * ServiceCallDownload sets it to "start" and onStop sets it to "stop".
	 */
	public String activityState = "";
	/**
	 * Set to "start" by both service-call builders; fileHandler runs only while this is not
	 * "stop".
	 */
	public String serviceState = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circular_details_report);

		// A non-null bundle means the activity is being recreated, so the login state held in
		// static Constants fields may have been lost.
		if (savedInstanceState != null) {

			// An empty LD_UID is treated as lost login state, and the whole app is relaunched
			// through restartApp.
			if (Constants.LD_UID.isEmpty()) {
				CircularDetailsReport.restartApp(CircularDetailsReport.this);
			} else {
				ActivityManager activityManager = (ActivityManager) this
						.getSystemService(Context.ACTIVITY_SERVICE);
				// getRunningTasks(1) returns at most the one foremost task. If that task's top
				// activity belongs to another package, the app is restarted as well.
				List<ActivityManager.RunningTaskInfo> taskInfo = activityManager
						.getRunningTasks(1);
				if (!taskInfo.isEmpty()) {
					ComponentName componentName = taskInfo.get(0).topActivity;
					if (!componentName.getPackageName().equals(
							this.getPackageName())) {
						// app is in background
						CircularDetailsReport
								.restartApp(CircularDetailsReport.this);
					}
				}
			}
		}
		try {
			reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			listView = (ListView) findViewById(R.id.lstTrailList);
			searchInput = (EditText) findViewById(R.id.search);
			progressBar = (ProgressBar) findViewById(R.id.RSP);
			// MULTIPLY blends the spinner drawable with this colour instead of replacing it.
			progressBar.getIndeterminateDrawable().setColorFilter(
					Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

			profileImage = (ImageView) findViewById(R.id.userPro);
			designSettings();


			// The profile image opens a popup from R.menu.user_profile. onPrepareOptionsMenu
			// clears and re-inflates that menu, then sets the welcome title on its userInfo item.
			profileImage.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(
							CircularDetailsReport.this, v);
					popupMenu.getMenuInflater().inflate(R.menu.user_profile,
							popupMenu.getMenu());
					onPrepareOptionsMenu(popupMenu.getMenu());
					popupMenu.show();
				}
			});


			listView.setOnItemClickListener(this);
			// The spinner stays visible until handler message 1 arrives or an error path or dialog
			// button hides it.
			progressBar.setVisibility(View.VISIBLE);
			// SwipeRefresh Listener
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			// Pull-to-refresh starts disabled; the listener below fires only once the layout is
			// enabled.
			swipeRefresh.setEnabled(false);
			swipeRefresh
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							try {

								// This must be set before startServiceCall, because ServiceCall
								// and the handler both read it to choose the refresh behaviour.
								refreshMode = "refresh";


								// setText("") fires afterTextChanged, which calls
								// adapter.filter("") and so clears any active search before the
								// reload.
								searchInput.setText("");
								searchInput.clearFocus();
								// The list and search box stay disabled until the handler or a
								// dialog's OK button enables them again.
								listView.setEnabled(false);
								searchInput.setEnabled(false);
								CircularDetailsReport.startServiceCall(CircularDetailsReport.this);

							} catch (Exception e) {
								e.getMessage();
								listView.setEnabled(true);
								searchInput.setEnabled(true);
							}
						}
					});

			searchInput.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2,
										  int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
											  int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
					try {

						// The query is lowercased in the default locale before it is passed to
						// adapter.filter. Until the handler has created adapter, this call throws,
						// and the catch only re-enables the inputs.
						String text = searchInput.getText().toString()
								.toLowerCase(Locale.getDefault());
						adapter.filter(text);
					} catch (Exception e) {
						e.getMessage();
						listView.setEnabled(true);
						searchInput.setEnabled(true);
					}
				}
			});
			// Loads the first page from the reply already stored in Constants.ServiceResp, without
			// a new network call.
			Thread thread = new Thread() {
				public void run() {
					String TableName = "";
					try {

						// The split uses limit -1, so empty fields are kept. For example,
						// "99~{...}" gives two parts, and part 1 is the JSON. A reply with no
						// tilde gives one part and leads to the "Something went wrong" alert after
						// 500 ms.
						if (Constants.ServiceResp.split("\\~", -1).length < 2) {
							Handler handler = new Handler(
									Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								public void run() {
									AlertDialog alert11 = AppUtils.buildAlert(
											new AlertDialog.Builder(
													CircularDetailsReport.this,
													R.style.MyAlertDialogTheme),
											"Alert", false,
											"Something went wrong."
													+ "Please Try Again Later");
									alert11.setButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											});
									alert11.show();
								}
							}, 500);
						} else {
							TableName = Constants.ServiceResp.split("\\~", -1)[1];
							// Parsing runs on this worker thread; testMethod reaches the UI only
							// through handler or main-looper posts.
							CircularDetailsReport.parseCircularResponse(CircularDetailsReport.this, TableName);

						}
					} catch (Exception e) {
						e.getMessage();
						// progressBar.post runs the hide on the UI thread.
						progressBar.post(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.GONE);
							}
						});
					}
				}
			};


			// The no-argument Handler binds to the looper of the thread that creates it, which
			// here is the main thread running onCreate.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						if (msg.what == 1) {


							reportLayout.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
							searchInput.setEnabled(true);
							listView.setEnabled(true);
							// A new adapter is built from whatever list circularList currently
							// refers to, so each reload replaces the rows shown.
							adapter = new CustAdaCircularDetails(
									CircularDetailsReport.this, circularList);
							listView.setAdapter(adapter);
							// Only a swipe refresh gets the toast and has its refresh indicator
							// stopped here.
							if (refreshMode.equals("refresh")) {
								Toast.makeText(CircularDetailsReport.this,
										"Data Refreshed", Toast.LENGTH_SHORT)
										.show();
								swipeRefresh.setRefreshing(false);
							}
						}

					} catch (Exception e) {
						e.getMessage();
					}

				}
			};
			// Started once the handler it posts to exists.
			thread.start();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Static entry point used by the swipe listener; it only forwards to the instance's
	 * ServiceCall.
	 */
	public static void startServiceCall(
			final CircularDetailsReport circularDetailsReport) {
		circularDetailsReport.ServiceCall();
	}

	/**
	 * Resets the reply state, hides the keyboard, builds the six login and context parameters, and
	 * starts the "getCirculardetails" call on a worker thread.
	 */
	private void ServiceCall() {
		try {
			responseText = "";
			serviceState = "start";

			try {
				// getCurrentFocus() returns null when no view has focus. The NullPointerException
				// this causes is caught here, so the request is still sent.
				InputMethodManager inputManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}
			// On a first load the report is hidden while it loads; during a refresh the old list
			// stays on screen.
			if (!refreshMode.equals("refresh")) {
				reportLayout.setVisibility(View.INVISIBLE);
			}


			// Each PropertyInfo pairs a parameter name with a value from the static login state in
			// Constants; they are passed in array order.
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.setName("lcDataString");
			propertyInfo.setValue(Constants.LD_ConStr);

			PropertyInfo propertyInfo1 = new PropertyInfo();
			propertyInfo1.setName("lcUserName");
			propertyInfo1.setValue(Constants.LD_UID);

			PropertyInfo propertyInfo2 = new PropertyInfo();
			propertyInfo2.setName("lcPassword");
			propertyInfo2.setValue(Constants.LD_PWD);

			PropertyInfo propertyInfo3 = new PropertyInfo();
			propertyInfo3.setName("lcFirmNumber");
			propertyInfo3.setValue(Constants.ConLDFirmNum);

			PropertyInfo propertyInfo4 = new PropertyInfo();
			propertyInfo4.setName("lcFinancialYear");
			propertyInfo4.setValue(Constants.ConLDFinYrs);

			PropertyInfo propertyInfo5 = new PropertyInfo();
			propertyInfo5.setName("lcBranchId");
			propertyInfo5.setValue(Constants.ConBranchId);

			initiateSerViceCall("getCirculardetails", new PropertyInfo[] {
					propertyInfo, propertyInfo1, propertyInfo2, propertyInfo3,
					propertyInfo4, propertyInfo5 });
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Chooses the light or dark gradient colours from Constants.isDarkMOdeOn. Both branches pass
	 * 270 as the last argument to AndroidUtils.applyGradientBackground.
	 */
	private void designSettings() {
		if (!Constants.isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(
					findViewById(R.id.parentLayout),
					Constants.lightthemeStartColor,
					Constants.lightthemeMiddleColor,
					Constants.lightthemeEndColor, 270);
		} else {
			AndroidUtils.applyGradientBackground(
					findViewById(R.id.parentLayout),
					Constants.darkthemeStartColor,
					Constants.darkthemeMiddleColor,
					Constants.darkthemeEndColor, 270);
		}
	}

	/**
	 * Runs the blocking AndroidUtils.callWebService on a new thread and passes any reply that gets
	 * past the gates to the inner fileHandler.
	 */
	private void initiateSerViceCall(String sourceMethod,
									 PropertyInfo[] propertyInfo) {
		final String cPropertyInfo = sourceMethod;
		final PropertyInfo[] finalPropetyInfo = propertyInfo;

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					String resp = AndroidUtils.callWebService(cPropertyInfo, finalPropetyInfo);

					// A reply that arrives after onStop, or before activityState has ever been set
					// to "start", is dropped here.
					if (activityState.equalsIgnoreCase("start")) {

						// A session-expiry reply goes only to AndroidUtils.sessionAlert and gets
						// none of the handling below.
						if (resp.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(CircularDetailsReport.this);
						} else {
							Message msg = new Message();
							msg.obj = resp;
							if (!serviceState.equals("stop")) {
								fileHandler(resp);
							}
						}
					}
				} catch (Exception e) {

					// On failure the busy state is reset: the spinner is hidden, the inputs are
					// re-enabled and the refresh indicator is stopped.
					progressBar.setVisibility(View.GONE);
					listView.setEnabled(true);
					searchInput.setEnabled(true);
					swipeRefresh.setRefreshing(false);

				}

			}



			// Sorts the reply into one of four cases: connection failure, "99~" data, "01~" server
			// message, or anything else. Every dialog is posted to the main looper because this
			// runs on the worker thread.
			private void fileHandler(String resp) {
				try {
					responseText = resp;
					// A socket timeout, a DNS failure, a blank reply or an HTTP 500 failure all
					// lead to the same "Server cannot be connected" dialog after 1000 ms.
					if (responseText.equals("java.net.SocketTimeoutException")
							|| responseText.trim().contains(
							"No address associated with hostname")
							|| responseText.trim().equals("")
							|| responseText
							.trim()
							.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| responseText.trim().equals("")
							|| responseText.trim().equals(
							"java.net.SocketTimeoutException")
							|| responseText.trim().contains(
							"No address associated with hostname")) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							public void run() {

								try {


									AlertDialog alert11 = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
									alert11.setTitle("Alert");
									alert11.setCancelable(false);
									alert11.setMessage("Server cannot be connected"
											+ "\n"
											+ "Please Try Later");
									alert11.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar
															.setVisibility(View.GONE);
													listView.setEnabled(true);
													searchInput.setEnabled(true);
													swipeRefresh.setRefreshing(false);
												}
											});
									alert11.show();
								} catch (Exception e) {
									Handler handler = new Handler(
											Looper.getMainLooper());
									handler.postDelayed(new Runnable() {
										public void run() {
											progressBar
													.setVisibility(View.GONE);
											listView.setEnabled(true);
											searchInput.setEnabled(true);
											swipeRefresh.setRefreshing(false);
										}
									}, 10);
								}
							}
						}, 1000);

					} else {
						// For the details call, the JSON is field 2. For example, "99~a~{...}"
						// splits into ["99","a","{...}"]. A reply with only two fields throws
						// ArrayIndexOutOfBoundsException here, and the catch does nothing else.
						if (responseText.trim().startsWith("99~")) {

							final String[] Parts = responseText
									.split("\\~", -1);
							try {
								CircularDetailsReport.parseCircularResponse(CircularDetailsReport.this, Parts[2]);
							} catch (Exception e) {
								e.getMessage();
							}
						} else if (responseText.startsWith("01~")) {
							Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								public void run() {
									AlertDialog alert11 = AppUtils.createBaseDialog(new

											AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme), false, "Alert");
									alert11.setMessage(responseText.trim()
											.substring(3));
									alert11.setIcon(R.drawable.spam);
									alert11.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar
															.setVisibility(View.GONE);
													listView.setEnabled(true);
													searchInput.setEnabled(true);
													swipeRefresh.setRefreshing(false);
												}
											});
									alert11.show();
								}
							}, 50);
						} else {
							// Any other reply is shown in full after trimming.
							Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								public void run() {
									AlertDialog alert11 = AppUtils.createBaseDialog(new

											AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme), false, "Alert");
									alert11.setMessage(responseText.trim());
									alert11.setIcon(R.drawable.spam);
									alert11.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar
															.setVisibility(View.GONE);
													listView.setEnabled(true);
													searchInput.setEnabled(true);
													swipeRefresh.setRefreshing(false);
												}
											});
									alert11.show();
								}
							}, 50);
						}
					}
				} catch (Exception e) {
					// If the sorting itself throws, the busy state is reset on the main looper
					// after 10 ms.
					e.getMessage();
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {

							progressBar.setVisibility(View.GONE);
							listView.setEnabled(true);
							searchInput.setEnabled(true);
							swipeRefresh.setRefreshing(false);
						}
					}, 10);

				}

			}

		}).start();

	}

	/**
	 * Static bridge called both from the onCreate thread and from fileHandler; it forwards the
	 * JSON text to testMethod.
	 */
	public static void parseCircularResponse(
			final CircularDetailsReport trailCommissionReport2,String trailtablename) {
		trailCommissionReport2.testMethod(trailtablename);
	}

	// Parses the circular list JSON and hands it to the UI handler
	private void testMethod(final String trailtablename) {
		try {
			Encryption cript = new Encryption();
			// The root must be a JSON object with a "GT" array. A missing key or malformed text
			// throws and ends in the catch's toast.
			JSONObject jsonRootObject = new JSONObject(trailtablename);

			JSONArray jsonArray = jsonRootObject.getJSONArray("GT");

			// Iterate the jsonArray and collect the circulars
			if (jsonArray.length() != 0) {

				// A fresh list replaces the old one, so a reload does not add rows on top of the
				// previous results.
				circularList = new ArrayList();

				for (int i = 0; i < jsonArray.length(); i++) {

					CircularGetSet circularGetSet = new CircularGetSet();

					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// Each field is used only if it is present, non-blank, and not the text
					// "null", which is what getString returns for a JSON null. The defaults are ""
					// for date, path and id, and "NA" for the description.
					if (jsonObject.has("DDOCUMENTDATE") && !jsonObject.getString("DDOCUMENTDATE").trim().equals("") && !jsonObject.getString("DDOCUMENTDATE").equals("null")) {
						Encryption enc=new Encryption();
						// The raw date string is trimmed and passed through Encryption.Date; its
						// result is stored as the row's date.
						String date=enc.Date(jsonObject.getString("DDOCUMENTDATE").trim());
						circularGetSet.set_date(date);
					} else {
						circularGetSet.set_date("");
					}
					if (jsonObject.has("CDOCUMENTDESCRIPTION") && !jsonObject.getString("CDOCUMENTDESCRIPTION").trim().equals("") && !jsonObject.getString("CDOCUMENTDESCRIPTION").equals("null")) {
						// Only the description is trimmed here. The path and id are stored as
						// received and are trimmed later in onItemClick.
						circularGetSet.set_documentDescp(jsonObject.getString("CDOCUMENTDESCRIPTION").trim());
					} else {
						circularGetSet.set_documentDescp("NA");
					}
					if (jsonObject.has("CDOCUMENTPATH") && !jsonObject.getString("CDOCUMENTPATH").trim().equals("") && !jsonObject.getString("CDOCUMENTPATH").equals("null")) {
						circularGetSet.set_documentPath(jsonObject.getString("CDOCUMENTPATH"));
					} else {
						circularGetSet.set_documentPath("");
					}
					if (jsonObject.has("CCIRCULARID") && !jsonObject.getString("CCIRCULARID").trim().equals("") && !jsonObject.getString("CCIRCULARID").equals("null")) {
						circularGetSet.set_circularId(jsonObject.getString("CCIRCULARID"));
					} else {
						circularGetSet.set_circularId("");
					}
					circularList.add(circularGetSet);
				}
				// The worker thread signals the main-thread handler to build the adapter from the
				// filled list.
				handler.sendEmptyMessage(1);
			} else {
				// An empty "GT" array leaves circularList unchanged and shows "No Record Found"
				// after 1000 ms. Pressing OK hides both the spinner and the report.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					public void run() {

						AlertDialog alert11 = AppUtils.createAlertDialog(new

								AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
						alert11.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										progressBar.setVisibility(View.GONE);
										reportLayout.setVisibility(View.GONE);
										swipeRefresh.setRefreshing(false);
									}
								});

						alert11.show();
					}
				}, 1000);
			}
		} catch (final Exception ex) {
			// A parse failure is reported as a toast of the exception message, and the spinner and
			// refresh indicator are stopped.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.GONE);
					swipeRefresh.setRefreshing(false);
					Toast.makeText(CircularDetailsReport.this, ex.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}
	}






	/**
	 * Uses position as a direct index into circularList. The row is declared final so the YES
	 * listener can capture it.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		try {



			final CircularGetSet selected = (CircularGetSet) circularList.get(position);

			AlertDialog alertDialog = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
			// Setting Dialog Title
			alertDialog.setTitle("Alert");
			// Setting Dialog Message
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Do you want to Download and Share Document ?");

			// Setting NO Button
			alertDialog.setButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			alertDialog.setButton2("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The spinner shown here is hidden by the document reply's "99~"
							// branch or by any dialog's OK button.
							progressBar.setVisibility(View.VISIBLE);

							// The path and id are trimmed here because testMethod stores them as
							// received.
							startDownload(CircularDetailsReport.this, selected.get_documentPath().trim(),selected.get_circularId().trim());
						}
					});


			// Showing Alert Message
			alertDialog.show();
		}
		catch(Exception e){
			e.getMessage();
		}
	}

	/**
	 * Static bridge from the YES button; it forwards the path and id to ServiceCallDownload.
	 */
	public static void startDownload(
			final CircularDetailsReport circularDetailsReport11,String cPath,String cID) {
		circularDetailsReport11.ServiceCallDownload(cPath,cID);
	}

	/**
	 * Like ServiceCall, but it also sets activityState to "start" and adds three more parameters.
	 * The client code is sent from LD_UID, the same value as the user name, followed by the
	 * document path and circular id.
	 */
	private void ServiceCallDownload(String cPath,String cID) {
		try {
			responseText = "";
			serviceState = "start";
			activityState = "start";

			try {
				InputMethodManager inputManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}


			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.setName("lcDataString");
			propertyInfo.setValue(Constants.LD_ConStr);

			PropertyInfo propertyInfo1 = new PropertyInfo();
			propertyInfo1.setName("lcUserName");
			propertyInfo1.setValue(Constants.LD_UID);

			PropertyInfo propertyInfo2 = new PropertyInfo();
			propertyInfo2.setName("lcPassword");
			propertyInfo2.setValue(Constants.LD_PWD);

			PropertyInfo propertyInfo3 = new PropertyInfo();
			propertyInfo3.setName("lcFirmNumber");
			propertyInfo3.setValue(Constants.ConLDFirmNum);

			PropertyInfo propertyInfo4 = new PropertyInfo();
			propertyInfo4.setName("lcFinancialYear");
			propertyInfo4.setValue(Constants.ConLDFinYrs);

			PropertyInfo propertyInfo5 = new PropertyInfo();
			propertyInfo5.setName("lcBranchId");
			propertyInfo5.setValue(Constants.ConBranchId);

			PropertyInfo propertyInfo6 = new PropertyInfo();
			propertyInfo6.setName("tcClientcode");
			propertyInfo6.setValue(Constants.LD_UID);

			PropertyInfo propertyInfo7 = new PropertyInfo();
			propertyInfo7.setName("tcDcoument");
			propertyInfo7.setValue(cPath);

			PropertyInfo propertyInfo8 = new PropertyInfo();
			propertyInfo8.setName("tcCircularID");
			propertyInfo8.setValue(cID);

			initiateSerViceCallDownload("getCirculardocument", new PropertyInfo[] {
					propertyInfo, propertyInfo1, propertyInfo2, propertyInfo3,
					propertyInfo4, propertyInfo5, propertyInfo6 ,propertyInfo7,propertyInfo8});
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Runs the same gates and error handling as initiateSerViceCall; only the "99~" branch behaves
	 * differently.
	 */
	private void initiateSerViceCallDownload(String sourceMethod,
											 PropertyInfo[] propertyInfo) {
		final String cPropertyInfo = sourceMethod;
		final PropertyInfo[] finalPropetyInfo = propertyInfo;

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					String resp = AndroidUtils.callWebService(cPropertyInfo, finalPropetyInfo);

					if (activityState.equalsIgnoreCase("start")) {

						if (resp.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(CircularDetailsReport.this);
						} else {
							Message msg = new Message();
							msg.obj = resp;
							if (!serviceState.equals("stop")) {
								fileHandler(resp);
							}
						}
					}
				} catch (Exception e) {

					progressBar.setVisibility(View.GONE);
					listView.setEnabled(true);
					searchInput.setEnabled(true);
					swipeRefresh.setRefreshing(false);

				}

			}
			private void fileHandler(String resp) {
				try {
					responseText = resp;
					if (responseText.equals("java.net.SocketTimeoutException")
							|| responseText.trim().contains(
							"No address associated with hostname")
							|| responseText.trim().equals("")
							|| responseText
							.trim()
							.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| responseText.trim().equals("")
							|| responseText.trim().equals(
							"java.net.SocketTimeoutException")
							|| responseText.trim().contains(
							"No address associated with hostname")) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							public void run() {

								try {


									AlertDialog alert11 = new AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme).create();
									alert11.setTitle("Alert");
									alert11.setCancelable(false);
									alert11.setMessage("Server cannot be connected"
											+ "\n"
											+ "Please Try Later");
									alert11.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar
															.setVisibility(View.GONE);
													listView.setEnabled(true);
													searchInput.setEnabled(true);
													swipeRefresh.setRefreshing(false);
												}
											});
									alert11.show();
								} catch (Exception e) {
									Handler handler = new Handler(
											Looper.getMainLooper());
									handler.postDelayed(new Runnable() {
										public void run() {
											progressBar
													.setVisibility(View.GONE);
											listView.setEnabled(true);
											searchInput.setEnabled(true);
											swipeRefresh.setRefreshing(false);
										}
									}, 10);
								}
							}
						}, 1000);

					} else {
						// Here field 1 is the file name. For example, "99~f" sets
						// Constants.Filename to "f" and, after 1000 ms, opens ViewPdf with the URL
						// Constants.pdf1stUrl + "f".
						if (responseText.trim().startsWith("99~")) {

							final String[] Parts = responseText
									.split("\\~", -1);
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {

									try {
										Constants.Filename = Parts[1];
										progressBar.setVisibility(View.GONE);
										Intent i = new Intent(
												getApplicationContext(), ViewPdf.class);
										i.putExtra("url", Constants.pdf1stUrl
												+ Constants.Filename);
										startActivity(i);
									} catch (Exception e) {
										e.getMessage();
									}
								}
							}, 1000);

						} else if (responseText.startsWith("01~")) {
							Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								public void run() {
									AlertDialog alert11 = AppUtils.createBaseDialog(new

											AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme), false, "Alert");
									alert11.setMessage(responseText.trim()
											.substring(3));
									alert11.setIcon(R.drawable.spam);
									alert11.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar
															.setVisibility(View.GONE);
													listView.setEnabled(true);
													searchInput.setEnabled(true);
													swipeRefresh.setRefreshing(false);
												}
											});
									alert11.show();
								}
							}, 50);
						} else {
							Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								public void run() {
									AlertDialog alert11 = AppUtils.createBaseDialog(new

											AlertDialog.Builder(CircularDetailsReport.this, R.style.MyAlertDialogTheme), false, "Alert");
									alert11.setMessage(responseText.trim());
									alert11.setIcon(R.drawable.spam);
									alert11.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar
															.setVisibility(View.GONE);
													listView.setEnabled(true);
													searchInput.setEnabled(true);
													swipeRefresh.setRefreshing(false);
												}
											});
									alert11.show();
								}
							}, 50);
						}
					}
				} catch (Exception e) {
					e.getMessage();
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {

							progressBar.setVisibility(View.GONE);
							listView.setEnabled(true);
							searchInput.setEnabled(true);
							swipeRefresh.setRefreshing(false);
						}
					}, 10);

				}

			}
		}).start();

	}

	/**
	 * The menu is cleared before inflating, so calling this again does not duplicate items. The
	 * userInfo title is built from "Welcome " and Constants.UserName.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		menu.clear();
		getMenuInflater().inflate(R.menu.user_profile, menu);

		MenuItem item = menu.findItem(R.id.userInfo);
		AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Nothing in this class reads "textValue"; onCreate only checks whether the restored bundle is
	 * non-null.
	 */
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		savedInstanceState.putString("textValue", "App getting crashed");

	}

	/**
	 * Relaunches the package's launch activity with CLEAR_TOP, then ends the process through
	 * AppUtils.exitProcess(10). If the package has no launch intent, nothing happens.
	 */
	public static void restartApp(Context context) {
		Intent mStartActivity = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		if (mStartActivity != null) {
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mStartActivity);
			killCurrentProcess();
		}
	}

	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	/**
	 * FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
	 */
	private void tapJacking() {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}

	/**
	 * A helper for the popup, not an override. It inflates menu_main, hides the refrr item and
	 * then defers to the framework's onPrepareOptionsMenu.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {

		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);

		MenuItem item = menu.findItem(R.id.refrr);
		item.setVisible(false);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onStop() {
		super.onStop();
		activityState = "stop";
	}

	/**
	 * Shows a popup built from menu_main with refrr hidden. The menuss item opens LDMenus with
	 * CLEAR_TOP; the listener returns false for every item.
	 */
	public void showPopup(View v) {
		PopupMenu popupMenu = new PopupMenu(CircularDetailsReport.this, v);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.menuss) {

					Intent homeMenuIntent = new Intent(
							CircularDetailsReport.this, LDMenus.class);
					homeMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(homeMenuIntent);
				}
				return false;
			}
		});

		popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
		onPrepareOptionsMenu2(popupMenu.getMenu());
		popupMenu.show();

	}
}
