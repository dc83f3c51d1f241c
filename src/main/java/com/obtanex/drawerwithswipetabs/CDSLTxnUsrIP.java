/*
 * An activity that collects a transaction date range, a financial year and a DP identifier, then
 * requests a transaction report from a SOAP web service on a background thread. onCreate builds
 * the financial-year choices from the XML held in Constants.CDSL_Firms, fills the DP spinner
 * according to the login type, and wires the two date fields to their own date picker dialogs.
 * onClick disables the inputs, sets status to "start", builds nine named parameters and passes
 * them to initiateSerViceCall. The worker thread hands the reply to fileHandler, which posts every
 * UI change to the main looper and opens CDSLTxnReport on a "99~" reply. The status field, changed
 * under the activity's lock in onStop and onStart, decides whether a reply is handled at once or
 * kept in pendingReply until the screen starts again.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Combo1;
import com.obtanex.Common.Constants;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.CustComboAdapt;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("deprecation")
public class CDSLTxnUsrIP extends AppCompatActivity implements View.OnClickListener {
	public Button submitButton;
	public EditText startDateInput;
	public EditText endDateInput;
	public Spinner financialYearSpinner;
	public EditText dpIdInput;
	public ProgressBar progressBar;
	/**
	 * Filled from the start and end date fields on submit, as dd/MM/yyyy text from either the
	 * pickers or a chosen financial year.
	 */
	public String startDate;
	public String endDate;
	/**
	 * Holds the selected DP item on submit, then its encrypted form if encryption succeeds.
	 */
	public String clientCode = "";
	public String financialYear;
	public String userId;
	/**
	 * One Combo1 per CdslFirmdetail element, in the same order as the financial-year spinner
	 * positions, so a spinner position indexes this list directly.
	 */
	public ArrayList combos;
	public CustComboAdapt comboAdapter;
	public Handler handler;
	public Handler handler1 = null;
	/**
	 * "start" while a submitted request may be shown, "stop" once onStop has run; replies are
	 * acted on only in the "start" state.
	 */
	public String status = "";
	/**
	 * A reply that arrived while the screen was stopped; onStart takes it and runs it on a new
	 * thread.
	 */
	private Runnable pendingReply;
	/**
	 * Seed for the start-date picker; month is zero-based, as Calendar gives it.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog to pick the start or end picker.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	private int yearE;
	private int monthE;
	private int dayE;
	private Calendar mCalen;
	private Calendar mCalenE;
	public LinearLayout dpEditLayout;
	public TextView dpTextView;
	public ImageView profileImage;
	public Spinner dpIdSpinner;

	/**
	 * Picks the light or dark gradient set from Constants.isDarkMOdeOn; submitButton must already
	 * be looked up, so onCreate calls this only after findViewById.
	 */
	private void designSettings() {
		if (!Constants.isDarkMOdeOn) {
			View v = findViewById(R.id.parentLayout);
			AndroidUtils.applyGradientBackground(v, Constants.lightthemeStartColor,
					Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor,
					Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

		} else {
			View v = findViewById(R.id.parentLayout);
			AndroidUtils.applyGradientBackground(v, Constants.darkthemeStartColor,
					Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor,
					Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

		}

	}

	/**
	 * Installs a financial-year listener that catches its own exceptions, replacing the one
	 * onCreate sets. A chosen value is split on '-' into an April-to-March range: a value of
	 * "2022-2023" gives "01/04/2022" and "31/03/2023". A value without '-' has no parts[1], so the
	 * index error is caught and tracked and the date fields keep their text.
	 */
	private void firstCombo() {
		financialYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					comboAdapter.getItem(position);
					Combo1 combo = (Combo1) combos.get(position);
					String financialYears = combo.getExc();
					financialYear = combo.getExc();
					// The -1 limit keeps trailing empty parts, so "2022-" yields parts[1] = "" and
					// an end date of "31/03/".
					String[] parts = financialYears.split("\\-", -1);
					String startTransactionDateRange = "01/04/" + parts[0];
					String endTransactionDateRange = "31/03/" + parts[1];
					startDateInput.setText(startTransactionDateRange);
					endDateInput.setText(endTransactionDateRange);
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					Log.d("", e.toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Runs the web-service call on a new thread so the UI thread is not blocked; fileHandler also
	 * runs on that thread and posts each view change to the main looper.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfo) {

		Thread service = new Thread(new Runnable() {
			public void run() {
				try {
					String resTxt = AndroidUtils.callWebService(methodName, propertyInfo);
					// A reply is used only while status is "start", set on submit. onStop sets
					// "stop", so a reply that arrives after the screen has stopped is kept and
					// handled when the screen starts again.
					synchronized (CDSLTxnUsrIP.this) {
						if (status.equalsIgnoreCase("stop")) {
							final String reply = resTxt;
							pendingReply = new Runnable() {
								public void run() {
									// The kept reply repeats the live path's session-expired
									// check, so a reply taken up after a restart is handled the
									// same way.
									if (reply.startsWith("01~Session Expired, Please Re-login")) {
										AndroidUtils.sessionAlert(CDSLTxnUsrIP.this);
									} else {
										fileHandler(reply);
									}
								}
							};
							return;
						}
					}
					// Any status other than "start" here drops the reply.
					if (status.equalsIgnoreCase("start")) {
						if (resTxt.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(CDSLTxnUsrIP.this);
						} else {
							Message msg = new Message();
							msg.obj = resTxt;
							fileHandler(resTxt);
						}
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				}

			}

			// Schedules the inputs to be re-enabled one second later, then sorts the reply into
			// three cases: one of three network failure texts shows a fixed "service unavailable"
			// alert, a "99~" prefix means success, and any other text is shown as the alert
			// message itself.
			private void fileHandler(final String result) {
				try {
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							startDateInput.setEnabled(true);
							endDateInput.setEnabled(true);
							submitButton.setEnabled(true);
							financialYearSpinner.setEnabled(true);
							dpIdSpinner.setEnabled(true);
							profileImage.setEnabled(true);
						}
					}, 1000);

					// The 500 and timeout texts must match exactly after trimming, while the
					// hostname text only needs to appear somewhere in the reply.
					if ((result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
							|| (result.trim().equals("java.net.SocketTimeoutException"))
							|| (result.trim().contains("No address associated with hostname"))) {
						Handler handler1 = new Handler(Looper.getMainLooper());
						handler1.postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alertbox = AppUtils.createAlertDialog(
										new AlertDialog.Builder(CDSLTxnUsrIP.this, R.style.MyAlertDialogTheme),
										"Alert Dialog", false,
										"The service is unavailable.Please contact head office", R.drawable.spam);
								alertbox.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
									}
								});
								alertbox.show();
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 10);
					} else if (result.startsWith("99~")) {
						try {

							// Separating the service results based on special
							// char tilde (~)
							String[] checkResIden = result.split("\\~", -1);
							String finalres = checkResIden[2];
							Constants.ConCDSLTxnRep = finalres;
							// onBackPressed sets "Stop", so a reply that arrives after the user
							// has backed out stores the payload but does not open the report;
							// submit sets it back to "Start".
							if (Constants.Cdsltxtpar.equals("Stop")) {
							} else {
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										Intent passIntent = new Intent();
										passIntent.setClass(CDSLTxnUsrIP.this, CDSLTxnReport.class);
										startActivity(passIntent);
										progressBar.setVisibility(View.INVISIBLE);
									}
								});
							}
						} catch (Exception ex) {
							String exp = ex.getMessage();
						}
					} else {
						Handler handler2 = new Handler(Looper.getMainLooper());
						handler2.postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alertbox = AppUtils.createBaseDialog(
										new AlertDialog.Builder(CDSLTxnUsrIP.this, R.style.MyAlertDialogTheme),
										"Alert Dialog", false);
								alertbox.setMessage(result);
								alertbox.setIcon(R.drawable.spam);
								alertbox.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
									}
								});
								alertbox.show();
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 10);
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				}
			}

		});

		service.start();

	}

	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	/**
	 * Does nothing when the package has no launch intent; otherwise starts the launcher activity
	 * with CLEAR_TOP and then ends the process through killCurrentProcess.
	 */
	public static void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			killCurrentProcess();
		}
	}

	/**
	 * FLAG_SECURE marks the window content as secure, which keeps it out of screenshots and off
	 * non-secure displays.
	 */
	private void tapJacking() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super so a reply still in flight will not open the report for a screen the
		// user has left.
		Constants.Cdsltxtpar = "Stop";
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnCDSLTxnStSbt:
			Constants.Cdsltxtpar = "Start";
			progressBar.setVisibility(View.VISIBLE);
			startDate = AppUtils.textOf((EditText) findViewById(R.id.txtCDSLTxnStDt));
			endDate = AppUtils.textOf((EditText) findViewById(R.id.txtCDSLTxnEnDt));
			// The spinner text is the plain DP id; it is encrypted before it is sent.
			clientCode = dpIdSpinner.getSelectedItem().toString().trim();
			// Starting from the plain value means the plain id is sent if encryption throws.
			String encClientcode = clientCode;
			try {
				encClientcode = AESUtils.encrypt(clientCode);
				clientCode = encClientcode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The inputs stay disabled until fileHandler re-enables them, which blocks a second
			// submit while one request is pending.
			startDateInput.setEnabled(false);
			endDateInput.setEnabled(false);
			submitButton.setEnabled(false);
			financialYearSpinner.setEnabled(false);
			dpIdSpinner.setEnabled(false);
			profileImage.setEnabled(false);
			// Must be set before the worker starts, or the reply would be dropped by the status
			// check.
			status = "start";

			// Nine parameters, each named for the GetClientTransactionReport call below.
			PropertyInfo[] propertyInfo = new PropertyInfo[] { new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo()

			};

			propertyInfo[0].setName("p_LoginName");
			propertyInfo[0].setValue(Constants.CdslDatabaseId);

			propertyInfo[1].setName("p_Password");
			propertyInfo[1].setValue(Constants.CdslDatabasePwd);

			String ConnectionString = String.valueOf(Constants.ConCDSLFirmNo);

			propertyInfo[2].setName("p_nfirmnumber");
			propertyInfo[2].setValue(ConnectionString);

			propertyInfo[3].setName("p_cTransactionDateFrom");
			propertyInfo[3].setValue(startDate);

			propertyInfo[4].setName("p_cTransactionDateTo");
			propertyInfo[4].setValue(endDate);

			propertyInfo[5].setName("p_cClientCode");
			propertyInfo[5].setValue(encClientcode);

			// Joins the request values with '|', for example "01/04/2022|31/03/2023|<encrypted
			// id>|2022-2023".
			Constants.RefreshPara = startDate + "|" + endDate + "|" + encClientcode + "|" + financialYear;
			propertyInfo[6].setName("p_cFinancialyear");
			propertyInfo[6].setValue(financialYear);

			propertyInfo[7].setName("lcMenuName");
			propertyInfo[7].setValue("CDSL Transaction Report");

			String ldcode = null;

			propertyInfo[8].setName("tcLdClientcode");
			// Sends LD_UID when it is set; otherwise sends the encrypted text "CDSL", or null if
			// that encryption throws.
			if (!Constants.LD_UID.isEmpty()) {
				propertyInfo[8].setValue(Constants.LD_UID);
			} else {
				try {
					ldcode = AESUtils.encrypt("CDSL");
				} catch (Exception e) {
					e.printStackTrace();
				}
				propertyInfo[8].setValue(ldcode);
			}

			String methodName = "GetClientTransactionReport";

			initiateSerViceCall(methodName, propertyInfo);
			break;

		// Tapping a date field opens its picker through the deprecated showDialog, which creates
		// the dialog once in onCreateDialog and reuses it on later taps.
		case R.id.txtCDSLTxnStDt:
			showDialog(DATE_PICKER_ID);
			break;

		case R.id.txtCDSLTxnEnDt:
			showDialog(DATE_PICKER_ID_E);
			break;

		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdsl_txn_ip);
		// A non-null bundle means the activity is being recreated. The app restarts if the
		// connection string is empty, or if the top task's top activity belongs to another
		// package.
		if (savedInstanceState != null) {
			if(Constants.CDSL_ConStr.isEmpty()) {
				restartApp(this);
			}else{
				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
				if (!runningTaskInfo.isEmpty()) {
					if (!runningTaskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
						restartApp(this);
					}
				}
			}
		}
		// Calendar
		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);

		mCalenE = Calendar.getInstance();
		dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		monthE = mCalenE.get(Calendar.MONTH);
		yearE = mCalenE.get(Calendar.YEAR);

		startDateInput = (EditText) findViewById(R.id.txtCDSLTxnStDt);
		endDateInput = (EditText) findViewById(R.id.txtCDSLTxnEnDt);
		submitButton = (Button) findViewById(R.id.btnCDSLTxnStSbt);
		financialYearSpinner = (Spinner) findViewById(R.id.ddCDSLTxnFnYrs);
		TextView userid = (TextView) findViewById(R.id.mutiid);
		dpIdSpinner = (Spinner) findViewById(R.id.spnmultidpid);
		dpIdInput = (EditText) findViewById(R.id.txtCDSLDpid);
		progressBar = (ProgressBar) findViewById(R.id.pbCDSLTxn);

		designSettings();

		// MULTIPLY tints the indeterminate spinner drawable with the given colour.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

		submitButton.setOnClickListener(this);
		startDateInput.setOnClickListener(this);
		endDateInput.setOnClickListener(this);

		profileImage = (ImageView) findViewById(R.id.userPro);
		dpTextView = (TextView) findViewById(R.id.txtDp);
		LinearLayout dpIDLayout = (LinearLayout) findViewById(R.id.mutidplayer);
		dpEditLayout = (LinearLayout) findViewById(R.id.llDpEdit);
		try {
			// Three ways to fill the DP spinner: a CDSL login shows ConCDSLUsrId as it is, an
			// empty Dpusername decrypts every DpId entry, and otherwise only the first DpId is
			// decrypted. If any decrypt throws, the catch below swallows it and the spinner may be
			// left without an adapter.
			if (Constants.LoginType.equalsIgnoreCase("CDSL")) {
				String[] Dpid = {Constants.ConCDSLUsrId};
				dpIdInput.setVisibility(View.GONE);
				dpTextView.setVisibility(View.GONE);
				dpIdSpinner.setVisibility(View.VISIBLE);
				userid.setVisibility(View.VISIBLE);
				userid.setText("DP ID");
				final ArrayAdapter<String> spinnerArrayAdapterMultiple = new ArrayAdapter<String>(CDSLTxnUsrIP.this,
						R.layout.custom_sdpinner_item, Dpid);
				spinnerArrayAdapterMultiple.setDropDownViewResource(R.layout.spinner_item);
				dpIdSpinner.setAdapter(spinnerArrayAdapterMultiple);
				dpIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
						dpIdSpinner.setSelection(pos);
						String dataselected = (String) dpIdSpinner.getSelectedItem();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			} else if (Constants.Dpusername.isEmpty()) {

				String[] Dpfinal = new String[Constants.DpId.length];
				for (int i = 0; i < Constants.DpId.length; i++) {
					Dpfinal[i] = AESUtils.decrypt(Constants.DpId[i]);
				}

				dpIdInput.setVisibility(View.GONE);
				dpTextView.setVisibility(View.GONE);

				// Clears the margins on the DP edit row when several decrypted ids are listed.
				ViewGroup.MarginLayoutParams margin1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				margin1.setMargins(0, 0, 0, 0);
				dpEditLayout.setLayoutParams(margin1);

				dpIdSpinner.setVisibility(View.VISIBLE);
				userid.setVisibility(View.VISIBLE);
				final ArrayAdapter<String> spinnerArrayAdapterMultiple = new ArrayAdapter<String>(CDSLTxnUsrIP.this,
						R.layout.custom_sdpinner_item, Dpfinal);
				spinnerArrayAdapterMultiple.setDropDownViewResource( R.layout.spinner_item);
				dpIdSpinner.setAdapter(spinnerArrayAdapterMultiple);
				dpIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
						dpIdSpinner.setSelection(pos);
						String dataselected = (String) dpIdSpinner.getSelectedItem();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			} else {

				String[] DpId = { AESUtils.decrypt(Constants.DpId[0]) };
				dpIdInput.setVisibility(View.GONE);
				dpTextView.setVisibility(View.GONE);
				dpIdSpinner.setVisibility(View.VISIBLE);
				userid.setVisibility(View.VISIBLE);
				userid.setText("DP ID");
				final ArrayAdapter<String> spinnerArrayAdapterMultiple = new ArrayAdapter<String>(CDSLTxnUsrIP.this,
						R.layout.custom_sdpinner_item, DpId);
				spinnerArrayAdapterMultiple.setDropDownViewResource(R.layout.spinner_item);
				dpIdSpinner.setAdapter(spinnerArrayAdapterMultiple);
				dpIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
						dpIdSpinner.setSelection(pos);
						String dataselected = (String) dpIdSpinner.getSelectedItem();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

			}
		} catch (Exception e) {
			String response = e.getMessage();
		}

		// Created without a Looper argument, so it is bound to the UI thread's looper. Message 1,
		// sent after combos is filled, attaches the adapter and calls firstCombo once the message
		// is processed.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if (msg.what == 1) {
						comboAdapter = new CustComboAdapt(CDSLTxnUsrIP.this, combos);
						financialYearSpinner.setAdapter(comboAdapter);
						firstCombo();
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					Toast.makeText(CDSLTxnUsrIP.this, e.toString(), Toast.LENGTH_SHORT).show();
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				}
			}
		};

		// Replaced by firstCombo when message 1 is handled, which happens only after onCreate
		// returns.
		financialYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				comboAdapter.getItem(position);
				Combo1 combo = (Combo1) combos.get(position);
				String financialYears = combo.getExc();
				financialYear = combo.getExc();
				String[] parts = financialYears.split("\\-", -1);
				String startTransactionDateRange = "01/04/" + parts[0];
				String endTransactionDateRange = "31/03/" + parts[1];
				startDateInput.setText(startTransactionDateRange);
				endDateInput.setText(endTransactionDateRange);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Parses the firms XML: each CdslFirmdetail element becomes one Combo1 built from its
		// CFINANCIALYEAR value. If there are no elements, the spinner is disabled and no adapter
		// is attached.
		try {
			String comboresult = Constants.CDSL_Firms;
			XMLDOMParser parser = new XMLDOMParser();
			Document doc = parser.getDocument(new ByteArrayInputStream(comboresult.getBytes()));

			NodeList nodeList = doc.getElementsByTagName("CdslFirmdetail");
			combos = new ArrayList();

			if (nodeList.getLength() != 0) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element e = (Element) nodeList.item(i);
					Combo1 combo = new Combo1();
					combo.setExch(parser.getValue(e, "CFINANCIALYEAR"));
					combos.add(combo);
				}
				handler.sendEmptyMessage(1);
			} else {
				financialYearSpinner.setEnabled(false);
			}
		} catch (Exception e) {
			MyApplication.getInstance().trackException(e);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);

		}

		// Calls onPrepareOptionsMenu on the popup's own menu, which clears and re-inflates it so
		// the first item can carry the welcome title.
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(CDSLTxnUsrIP.this, v);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.user_profile, popup.getMenu());
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});

	}

	// menu code for user
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// MultiDPData2 holds the DP names of a multi-DP CDSL login only.
		if (Constants.LoginType.equalsIgnoreCase("CDSL") && Constants.Mutlicdsldpid.equals("Y")) {
			// Both branches rebuild the menu the same way; only the source of the user name in the
			// title differs.
			menu.clear();
			// inflate the menu items
			getMenuInflater().inflate(R.menu.user_profile, menu);
			MenuItem item_search = menu.findItem(R.id.userInfo);
			String uc = Constants.MultiDPData2[1].trim();
			item_search.setTitle("Welcome " + uc);
		} else {
			menu.clear();
			// inflate the menu items
			getMenuInflater().inflate(R.menu.user_profile, menu);
			MenuItem item_search = menu.findItem(R.id.userInfo);
			String uc = Constants.UserName;
			item_search.setTitle("Welcome " + uc);

		}

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Putting any value in the bundle makes it non-null in onCreate, which is what triggers
		// the recreation checks there.
		savedInstanceState.putString("textValue", "App getting crashed");
	}

	@Override
	public final Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_PICKER_ID:
			DatePickerDialog dialog1 = new DatePickerDialog(this, datePickerListener, year, month, day);
			AppUtils.configureDatePicker(dialog1.getDatePicker());
			return dialog1;
		case DATE_PICKER_ID_E:
			DatePickerDialog dialog2 = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
			AppUtils.configureDatePicker(dialog2.getDatePicker());
			return dialog2;
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// Stores the picked values and writes dd/MM/yyyy to the start field. Calendar months are
		// zero-based, so one is added, and day and month below 10 get a "0" prefix through
		// int-plus-String concatenation: year 2023, month 2, day 5 gives "05/03/2023". Focus then
		// moves to the end field.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String firstDate;
			if ((month + 1) < 10) {
				String value = 0 + Integer.toString(month + 1);
				if (day < 10) {
					String valueD = 0 + Integer.toString(day);
					firstDate = valueD + "/" + value + "/";
				} else {
					firstDate = Integer.toString(day) + "/" + value + "/";
				}
				startDateInput.setText(firstDate + year);
			} else {
				int x = month + 1;
				if (day < 10) {
					String valueD = 0 + Integer.toString(day);
					firstDate = valueD + "/" + x + "/";
				} else {
					firstDate = Integer.toString(day) + "/" + x + "/";
				}
				startDateInput.setText(firstDate + year);
			}
			endDateInput.requestFocus();
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {
		// Same formatting for the end field: month 11, day 31 of 2023 gives "31/12/2023".
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			yearE = selectedYear;
			monthE = selectedMonth;
			dayE = selectedDay;
			String lastDate;
			if ((monthE + 1) < 10) {
				String value = 0 + Integer.toString(monthE + 1);
				if (dayE < 10) {
					String valueD = 0 + Integer.toString(dayE);
					lastDate = valueD + "/" + value + "/";
				} else {
					lastDate = Integer.toString(dayE) + "/" + value + "/";
				}
				endDateInput.setText(lastDate + yearE);
			} else {
				int x = monthE + 1;
				if (dayE < 10) {
					String valueD = 0 + Integer.toString(dayE);
					lastDate = valueD + "/" + x + "/";
				} else {
					lastDate = Integer.toString(dayE) + "/" + x + "/";
				}
				endDateInput.setText(lastDate + yearE);
			}
		}
	};

	/**
	 * Left-pads a 1- to 8-character id with zeros to 8 characters, then adds "120" and ConCDSLDPID
	 * in front: "4567" becomes "00004567" and returns "120" + ConCDSLDPID + "00004567". For any
	 * other length it shows a toast, and the prefix is added to whatever userId already held.
	 */
	public String userid(Integer x, String userid) {
		switch (Integer.valueOf(userid.length())) {
		case 1:
			userid = "0000000" + userid;
			userId = userid;
			break;
		case 2:
			userid = "000000" + userid;
			userId = userid;
			break;
		case 3:
			userid = "00000" + userid;
			userId = userid;
			break;
		case 4:
			userid = "0000" + userid;
			userId = userid;
			break;
		case 5:
			userid = "000" + userid;
			userId = userid;
			break;
		case 6:
			userid = "00" + userid;
			userId = userid;
			break;
		case 7:
			userid = "0" + userid;
			userId = userid;
			break;
		case 8:
			userid = userid;
			userId = userid;
			break;
		default:
			Toast.makeText(this, "Please Enter Valid User ID..", Toast.LENGTH_LONG).show();
		}
		userId = "120" + Constants.ConCDSLDPID + userId;

		return userId;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onStop() {
		// Uses the same lock as the worker thread, so a reply is either handled before this change
		// or kept in pendingReply, never lost in between.
		super.onStop();
		synchronized (this) {
			status = "stop";
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Runnable reply;
		synchronized (this) {
			if (status.equalsIgnoreCase("stop")) {
				status = "start";
			}
			reply = pendingReply;
			pendingReply = null;
		}
		if (reply != null) {
			new Thread(reply).start();
		}
	}
}
