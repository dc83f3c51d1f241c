/*
 * Lets the user pick a start and end date and submits them to the "getglobalportfolio" web service
 * to fetch portfolio figures. Pressing submit runs serviceMethod, which disables the inputs,
 * builds ten SOAP parameters and calls initiateSerViceCall. That method calls the service on a
 * worker thread and posts the reply to the static handler created in onCreate. The handler splits
 * a "99~" reply into Constants fields and opens PortFolioMain; any other reply is shown in an
 * alert and the inputs are enabled again. requestState, set to "start" on submit and "stop" in
 * onStop, decides whether the worker forwards the reply at all.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class PortFolioReturnsUserIP extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Dialog ids passed to showDialog in onClick and switched on in onCreateDialog to choose which
	 * picker and listener to build.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	public EditText startDateInput;
	public EditText endDateInput;
	public ProgressBar loadingBar;
	public ProgressBar finStatBar;
	public Button submitButton;
	public ImageView profileImage;
	/**
	 * Filled with the current date in onCreate; onCreateDialog opens both pickers at the E set
	 * (yearE, monthE, dayE), and month values are zero-based as Calendar returns them.
	 */
	private int day, dayE;
	private int month, monthE;
	private int year, yearE;
	private Calendar mCalen;
	private Calendar mCalenE;
	public Date todayDate;
	public Date endDate = null;
	public String startDateText;
	public String endDateText;
	/**
	 * Read by the worker thread in initiateSerViceCall: a reply is forwarded only while this is
	 * "start", and onStop sets "stop" so late replies are dropped.
	 */
	public String requestState = "";
	/**
	 * Static so the worker thread can reach it through getHandler; each onCreate replaces it, so
	 * it always belongs to the most recently created instance.
	 */
	private static Handler myHandler;

	/**
	 * Paints the parent layout and the submit button with the light or dark gradient palette
	 * chosen by Constants.isDarkMOdeOn; submitButton must already be found before this runs.
	 */
	@SuppressWarnings("deprecation")
	private void designSettings() {
		if (!Constants.isDarkMOdeOn) {

			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
					Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor,
					Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

		} else {

			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
					Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

			AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor,
					Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);


		}
	}

	/**
	 * Relaunches the app's launcher activity with CLEAR_TOP and then ends the current process; if
	 * the package has no launch intent, nothing happens and the process keeps running.
	 */
	public static void restartApp(Context c) {
		PackageManager pm = c.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(c.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			c.startActivity(intent);
			killCurrentProcess();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_port_folio_returns_user_ip);

		// Restart the app when recreated without a session or from the background
		if (savedInstanceState != null) {
			// A non-null bundle means the activity is being recreated; an empty LD_UID means no
			// session survived, so the whole app is restarted rather than showing this screen.
			if (Constants.LD_UID.isEmpty()) {
				// App was in the background and restarted
				PortFolioReturnsUserIP
						.restartApp(PortFolioReturnsUserIP.this);
			} else {
				ActivityManager am = (ActivityManager) PortFolioReturnsUserIP.this
						.getSystemService(Context.ACTIVITY_SERVICE);
				// Asks for at most one task, the front one, to test whether this app is still in
				// front.
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if (!taskInfo.isEmpty()) {
					ComponentName topActivity = taskInfo.get(0).topActivity;
					// If another package's activity is on top, the app is treated as backgrounded
					// and restarted.
					if (!topActivity.getPackageName().equals(PortFolioReturnsUserIP.this.getPackageName())) {
						// App is in the background
						PortFolioReturnsUserIP
								.restartApp(PortFolioReturnsUserIP.this);
					}
				}
			}
		}

		// programmatically initialize the widgets on layout
		startDateInput = (EditText) findViewById(R.id.txtCDSLStDt);
		endDateInput = (EditText) findViewById(R.id.txtCDSLEnDt);
		finStatBar = (ProgressBar) findViewById(R.id.pbCDSLFinStat);
		submitButton = (Button) findViewById(R.id.btnSbm);
		profileImage = (ImageView) findViewById(R.id.userPro);
		// Found by the same id as finStatBar, so both fields refer to one progress bar.
		loadingBar = (ProgressBar) findViewById(R.id.pbCDSLFinStat);
		// Runs after submitButton is assigned, because designSettings applies the gradient to that
		// button.
		designSettings();
		loadingBar.getIndeterminateDrawable().setColorFilter(
				Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
		// Get current date by calender

		mCalen = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so for March month holds 2; onCreateDialog passes these
		// values to DatePickerDialog unchanged.
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);

		// Get current date by calender

		mCalenE = Calendar.getInstance();
		dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		monthE = mCalenE.get(Calendar.MONTH);
		yearE = mCalenE.get(Calendar.YEAR);

		// All three views share this activity's onClick, which switches on the view id.
		startDateInput.setOnClickListener(this);
		endDateInput.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// load today's date by string formatting
		DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");

		try {
			// Both Constants strings must be in dd/MM/yyyy form to parse.
			todayDate = df2.parse(Constants.ConTodayDate);
			endDate = df2.parse(Constants.ConEndDt);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		startDateInput.setText(Constants.ConStartDt);
		// The end field shows the earlier of today and ConEndDt: if today is later than ConEndDt,
		// ConEndDt is shown; otherwise today's date is shown.
		if (todayDate.after(endDate)) {
			endDateInput.setText(Constants.ConEndDt);
		} else {
			endDateInput.setText(Constants.ConTodayDate);
		}

		Constants.ToolbarName = "Portfolio Statement";

		profileImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupMenu popupMenu = new PopupMenu(PortFolioReturnsUserIP.this, v);
				popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
				// Reuses the activity's menu preparation so the popup also gets the "Welcome"
				// title with the user name.
				onPrepareOptionsMenu(popupMenu.getMenu());
				popupMenu.show();
			}
		});

		// Intercept Values From Service Call
		myHandler = new Handler() {
			// Built on the main thread in onCreate, so the no-argument Handler runs on the main
			// looper and may touch views. It receives the raw service reply string as msg.obj; a
			// null obj throws and is handled by the catch block.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// These four checks catch transport failures (HTTP 500, empty reply, socket
					// timeout, unresolved host) and route them to the generic "Could not Connect"
					// alert instead of showing the raw text.
					if (!msg.obj
							.toString()
							.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							&& !msg.obj.toString().trim().equals("")
							&& !msg.obj.toString().trim()
							.equals("java.net.SocketTimeoutException")
							&& !msg.obj
							.toString()
							.trim()
							.contains("No address associated with hostname")) {
						// A reply starting with "99~" is treated as success; any other text is
						// shown to the user as the alert message.
						if (msg.obj.toString().startsWith("99~")) {
							String[] strOut;
							final String delimiterfirst = "\\~";
							// The -1 limit keeps trailing empty fields, so positions stay fixed.
							// Indices 2 to 12 are read unconditionally, so a reply with fewer than
							// 13 fields throws and ends in the catch block's toast.
							strOut = msg.obj.toString().split(delimiterfirst, -1);

							// PortFolio-Percentage
							Constants.ConPortfolio = strOut[2];
							Constants.SectorAllocation = strOut[3];
							Constants.ScripAllocation = strOut[4];
							Constants.ConGCNOSRep = strOut[9];
							Constants.ConGDNOSRep = strOut[10];
							Constants.ServiceResp = strOut[5];
							Constants.PoOpenCashBill = strOut[6];
							Constants.PoOpenFoBill = strOut[7];
							Constants.DirectDividend = strOut[8];
							Constants.POfinan1 = strOut[11];
							Constants.POfinan2 = strOut[12];
							// Field 13 is optional, so a 13-field reply leaves
							// totalScripAllocation unchanged.
							if (strOut.length > 13) {
								Constants.totalScripAllocation = strOut[13];
							}
							Handler handle = new Handler(Looper
									.getMainLooper());
							// The UI update is posted 50 ms later on the main looper, after the
							// Constants fields above are set.
							handle.postDelayed(
									new Runnable() {
										public void run() {
											startDateInput
													.setEnabled(true);
											endDateInput.setEnabled(true);
											submitButton.setEnabled(true);

											// Navigation happens only when Cdsltxtpar is "Start",
											// which serviceMethod sets before each submit;
											// "Fintext" and other values only re-enable the
											// inputs.
											if (!Constants.Cdsltxtpar
													.equals("Fintext")) {
												if (Constants.Cdsltxtpar
														.equals("Start")) {
													loadingBar
															.setVisibility(View.GONE);
													Intent i = new Intent();
													i.setClass(
															PortFolioReturnsUserIP.this,
															PortFolioMain.class);
													startActivity(i);
												}

											}

										}
									}, 50);

						} else {
							// For any non-"99~" reply, the alert shows the reply text itself, and
							// the inputs are enabled again only when the user presses OK.
							Handler handle = new Handler(Looper
									.getMainLooper());
							handle.postDelayed(
									new Runnable() {
										public void run() {

											AlertDialog.Builder builder = null;
											AlertDialog alertDialog = null;
											builder = new AlertDialog.Builder(
													PortFolioReturnsUserIP.this, R.style.MyAlertDialogTheme);
											alertDialog = AppUtils
													.createBaseDialog(builder,
															"Alert Dialog", false);
											alertDialog.setMessage(msg.obj
													.toString());
											alertDialog.setIcon(R.drawable.spam);
											alertDialog.setButton("OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															startDateInput
																	.setEnabled(true);
															endDateInput
																	.setEnabled(true);
															submitButton
																	.setEnabled(true);
														}
													});
											alertDialog.show();
											loadingBar.setVisibility(View.INVISIBLE);
										}
									}, 50);

						}
					} else {
						// Same flow as the branch above, but with a fixed connection message
						// instead of the reply text.
						Handler handle = new Handler(Looper.getMainLooper());
						handle.postDelayed(new Runnable() {
							public void run() {

								AlertDialog.Builder builder = null;
								AlertDialog alertDialog = null;
								builder = new AlertDialog.Builder(
										PortFolioReturnsUserIP.this, R.style.MyAlertDialogTheme);
								alertDialog = AppUtils
										.createAlertDialog(builder,
												"Alert Dialog", false,
												"Could not Connect to Server Please Try Later",
												R.drawable.spam
										);
								alertDialog.setButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												startDateInput.setEnabled(true);
												endDateInput.setEnabled(true);
												submitButton.setEnabled(true);

											}
										});
								alertDialog.show();
								loadingBar.setVisibility(View.INVISIBLE);
							}
						}, 50);

					}
				} catch (Exception e) {
					// Reached on a short reply, null obj or any other failure above. It re-enables
					// the inputs after 100 ms and shows a toast straight away, since this already
					// runs on the main thread.
					MyApplication.getInstance().trackException(e);
					Handler handle = new Handler(Looper.getMainLooper());
					handle.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadingBar.setVisibility(View.INVISIBLE);
							startDateInput.setEnabled(true);
							endDateInput.setEnabled(true);
							submitButton.setEnabled(true);
						}
					}, 100);
					Toast.makeText(PortFolioReturnsUserIP.this,
							"Something went Wrong Please Try Later",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

	}

	private void initiateSerViceCall(final String ldMethodName,
									final PropertyInfo[] propertyParamNames) {
		// The SOAP call blocks, so it runs on a new thread; all view changes from here go through
		// the handler or the main looper.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultClient = "";
				try {
					resultClient = AndroidUtils.callWebService(ldMethodName,
							propertyParamNames);
					// Replies that arrive after onStop has set requestState to "stop" are dropped
					// here; onRestart re-enables the inputs for that case.
					if (requestState.equalsIgnoreCase("start")) {
						// A session-expired reply goes to sessionAlert instead of the handler, so
						// the inputs are not re-enabled by this class.
						if (resultClient.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(PortFolioReturnsUserIP.this);
						} else {
							Message msgexit = new Message();
							msgexit.obj = resultClient;
							PortFolioReturnsUserIP.getHandler().sendMessage(msgexit);
						}
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					// Views can only be touched on the main thread, so the failure reset is posted
					// to the main looper rather than done on this worker thread.
					Handler handle = new Handler(Looper.getMainLooper());
					handle.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadingBar.setVisibility(View.INVISIBLE);
							startDateInput.setEnabled(true);
							endDateInput.setEnabled(true);
							submitButton.setEnabled(true);
						}
					}, 100);
				}
			}
		}).start();
	}

	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	/**
	 * Used by the worker thread in initiateSerViceCall to send the reply to the current screen.
	 */
	public static Handler getHandler() {
		return myHandler;
	}


	/**
	 * FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
	 * displays.
	 */
	private void tapJacking() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the toolbar title that onCreate set to "Portfolio Statement".
		Constants.ToolbarName = "";
	}

	@Override
	public void onClick(View view) {
		// Each date field opens its own picker id, and the submit button starts the service
		// request.
		switch (view.getId()) {

			case R.id.txtCDSLStDt:
				// Show the DatePickerDialog on button click
				showDialog(DATE_PICKER_ID);
				break;

			case R.id.txtCDSLEnDt:
				// Show the DatePickerDialog on button click
				showDialog(DATE_PICKER_ID_E);
				break;

			case R.id.btnSbm:
				// pass selected date parameters
				serviceMethod();
				break;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	// Define DatePickerDialog and DatePickerDialog Listener
	public final Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case DATE_PICKER_ID:
				// The start picker opens at today's date (the E fields) but reports its choice
				// through datePickerListener, which writes startDateInput.
				dialog = new DatePickerDialog(this,
						datePickerListener, yearE, monthE, dayE);
				AppUtils.configureDatePicker(((DatePickerDialog)dialog).getDatePicker());
				// Selectable dates start at the global start date
				String[] splitArray;
				final String splitDateCharacter = "/";
				int startDateDay = 0;
				int startDateMonth = 0;
				int startDateYear = 0;
				splitArray = Constants.GlobalStartDate
						.split(splitDateCharacter, -1);

				// GlobalStartDate is read as day/month/year split on "/"; a value that is not
				// three numbers throws here.
				startDateDay = Integer.valueOf(splitArray[0]);
				startDateMonth = Integer.valueOf(splitArray[1]);
				startDateYear = Integer.valueOf(splitArray[2]);

				// The month is reduced by one because GregorianCalendar months are zero-based:
				// "15/04/..." gives month index 3 (April), and that instant becomes the earliest
				// date the picker allows.
				GregorianCalendar G_Calender = new GregorianCalendar(
						startDateYear, startDateMonth - 1, startDateDay);
				long mLongtoRestrict = G_Calender.getTimeInMillis();
				((DatePickerDialog) dialog).getDatePicker().setMinDate(mLongtoRestrict);

				break;

			case DATE_PICKER_ID_E:
				dialog = new DatePickerDialog(this,
						datePickerListenerE, yearE, monthE, dayE);
				AppUtils.configureDatePicker(((DatePickerDialog)dialog).getDatePicker());
				// Selectable dates start at the global start date
				String[] splitArrayE;
				final String splitDateCharacterE = "/";
				int startDateDayE = 0;
				int startDateMonthE = 0;
				int startDateYearE = 0;
				splitArrayE = Constants.GlobalStartDate
						.split(splitDateCharacterE, -1);

				startDateDayE = Integer.valueOf(splitArrayE[0]);
				startDateMonthE = Integer.valueOf(splitArrayE[1]);
				startDateYearE = Integer.valueOf(splitArrayE[2]);

				GregorianCalendar G_Calender2 = new GregorianCalendar(
						startDateYearE, startDateMonthE - 1, startDateDayE);
				long mLongtoRestrict2 = G_Calender2.getTimeInMillis();
				((DatePickerDialog) dialog).getDatePicker().setMinDate(mLongtoRestrict2);

				break;

		}
		return dialog;
	}

	// Custom Listener
	private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
							  int selectedDay) {
			// Show selected date
			Integer mont = selectedMonth + 1;
			// selectedMonth is zero-based, so one is added; days and months below 10 get a leading
			// zero. For example, day 5 and selectedMonth 2 build "05/03/", which goes to
			// setDateText with the year, while day 12 and selectedMonth 10 set "12/11/" plus the
			// year directly.
			if (selectedDay < 10 && mont < 10) {
				AppUtils.setDateText(new StringBuilder().append("0").append(selectedDay).append("/0").append(mont).append("/"), selectedYear, endDateInput);
			}
			else if(selectedDay >= 10 && mont < 10){
				endDateInput.setText(new StringBuilder().append(selectedDay).append("/0").append(mont).append("/").append(selectedYear));
			}
			else if(selectedDay < 10 && mont >= 10){
				AppUtils.setDateText(new StringBuilder().append("0").append(selectedDay).append("/").append(mont).append("/"), selectedYear,endDateInput);
			}
			else {
				endDateInput.setText(new StringBuilder().append(selectedDay).append("/").append(mont).append("/").append(selectedYear));
			}

		}
	};

	// Custom Listener
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
							  int selectedDay) {
			// Show selected date
			Integer mont = selectedMonth + 1;
			// Same padding as the end-date listener, but writes startDateInput: day 7 and
			// selectedMonth 0 build "07/01/" before the year is added.
			if (selectedDay < 10 && mont < 10) {
				AppUtils.setDateText(new StringBuilder().append("0").append(selectedDay).append("/0").append(mont).append("/"), selectedYear, startDateInput);
			}
			else if(selectedDay >= 10 && mont < 10){
				startDateInput.setText(new StringBuilder().append(selectedDay).append("/0").append(mont).append("/").append(selectedYear));
			}
			else if(selectedDay < 10 && mont >= 10){
				AppUtils.setDateText(new StringBuilder().append("0").append(selectedDay).append("/").append(mont).append("/"), selectedYear, startDateInput);
			}
			else {
				startDateInput.setText(new StringBuilder().append(selectedDay).append("/").append(mont).append("/").append(selectedYear));
			}

		}
	};

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Clearing first stops a second call from adding duplicate items, since both the system
		// and the profile popup call this method.
		menu.clear();
		getMenuInflater().inflate(R.menu.user_profile, menu);
		MenuItem item = menu.findItem(R.id.userInfo);
		AppUtils.setMenuItemTitle(new StringBuilder().append("Welcome "), Constants.UserName, item);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can save the view hierarchy
		// state
		super.onSaveInstanceState(savedInstanceState);
		// Adds a fixed string to the saved state; nothing in this class reads the "textValue" key
		// back.
		savedInstanceState.putString("textValue", "App getting crashed");

	}

	@Override
	public void onStop() {
		super.onStop();
		// Makes the worker thread drop any reply still pending, leaving the inputs disabled until
		// onRestart.
		requestState = "stop";
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A reply pending at onStop was dropped, so let the user submit again.
		loadingBar.setVisibility(View.INVISIBLE);
		startDateInput.setEnabled(true);
		endDateInput.setEnabled(true);
		submitButton.setEnabled(true);
	}

	public void serviceMethod() {
		try {

			// Shows the bar and disables all three inputs so no second request can start until a
			// reply or failure enables them again.
			this.loadingBar.setVisibility(View.VISIBLE);
			Constants.Cdsltxtpar = "Start";
			startDateInput.setEnabled(false);
			endDateInput.setEnabled(false);
			submitButton.setEnabled(false);

			EditText txtStart = (EditText) findViewById(R.id.txtCDSLStDt);
			startDateText = txtStart.getText().toString().trim();
			Constants.PortStartDate = startDateText;

			EditText txtEnd = (EditText) findViewById(R.id.txtCDSLEnDt);
			endDateText = txtEnd.getText().toString().trim();

			Boolean darkThemeMode = Constants.isDarkMOdeOn;
			darkThemeMode = Constants.isDarkMOdeOn;
			darkThemeMode = Constants.isDarkMOdeOn;
			darkThemeMode = Constants.isDarkMOdeOn;
			darkThemeMode = Constants.isDarkMOdeOn;
			darkThemeMode = Constants.isDarkMOdeOn;

			Constants.PortEndDate = endDateText;
			// Must be set before the thread starts so the worker forwards its reply; onStop later
			// sets it to "stop".
			requestState = "start";
			final String ldMethodName = "getglobalportfolio";
			// The ten named values sent to the service; the order and names here are the request's
			// parameter list.
			final PropertyInfo[] propertyParamNames = new PropertyInfo[10];
			propertyParamNames[0] = new PropertyInfo();
			propertyParamNames[0].setName("lcFirmNumber");
			propertyParamNames[0].setValue(Constants.ConLDFirmNum);

			propertyParamNames[1] = new PropertyInfo();
			propertyParamNames[1].setName("ldStartdate");
			propertyParamNames[1]
					.setValue(startDateText);

			propertyParamNames[2] = new PropertyInfo();
			propertyParamNames[2].setName("ldEnddate");
			propertyParamNames[2]
					.setValue(endDateText);

			propertyParamNames[3] = new PropertyInfo();
			propertyParamNames[3].setName("ldFinancialStartDate");
			propertyParamNames[3].setValue(Constants.ConStartDt);

			propertyParamNames[4] = new PropertyInfo();
			propertyParamNames[4].setName("lnAngleselection");
			propertyParamNames[4].setValue(1);

			propertyParamNames[5] = new PropertyInfo();
			propertyParamNames[5].setName("lcClientcode");
			propertyParamNames[5].setValue(Constants.LD_UID);

			propertyParamNames[6] = new PropertyInfo();
			propertyParamNames[6].setName("lcBranchId");
			propertyParamNames[6].setValue(Constants.ConBranchId);

			propertyParamNames[7] = new PropertyInfo();
			propertyParamNames[7].setName("lcFinancialYear");
			propertyParamNames[7].setValue(Constants.ConLDFinYrs);

			propertyParamNames[8] = new PropertyInfo();
			propertyParamNames[8].setName("lcDataString");
			propertyParamNames[8].setValue(Constants.LD_ConStr);

			propertyParamNames[9] = new PropertyInfo();
			propertyParamNames[9].setName("lcMenuName");
			propertyParamNames[9].setValue("Portfolio Percentage");
			// Returns at once; the reply arrives later through the static handler.
			initiateSerViceCall(ldMethodName, propertyParamNames);
		} catch (Exception e) {
			e.getMessage();

			// Hides the shared progress bar, which is the same view as loadingBar.
			this.finStatBar.setVisibility(View.GONE);
		}
	}

}
