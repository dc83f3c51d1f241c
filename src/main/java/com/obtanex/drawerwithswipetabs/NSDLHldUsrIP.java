/*
 * An Android screen where the user picks a financial year and a holding date, requests a
 * client-wise holding report from a SOAP service, and opens NSDLHldReport with the result.
 * onCreate parses the NSDL_Firms XML into Combo1 items and posts message 1 to handler, which fills
 * the year spinner. The submit click builds 24 SOAP parameters and runs initiateSerViceCall on a
 * worker thread. A reply starting "99~" goes to myHandler, which stores the report in
 * ConNSDLHldReport and starts the report screen. pageState and Cdsltxtpar are cleared by
 * onBackPressed and onStop so that a late reply is dropped.
 */
package com.obtanex.drawerwithswipetabs;

import static com.obtanex.Common.Constants.*;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NSDLHldUsrIP extends AppCompatActivity implements View.OnClickListener{

	public EditText dateField;
	public ProgressBar progressBar;
	public Button submitButton;
	public Handler handler = null;
	/**
	 * Static, so each new instance of this screen replaces it. The worker thread in
	 * initiateSerViceCall sends successful replies here, and it handles them on the thread that
	 * created it in onCreate.
	 */
	private static Handler myHandler = null;
	/**
	 * Raw list of Combo1 items, one per NsdlFirmdetail element, filled in onCreate. Spinner
	 * position i is read back as firmList.get(i), so the list order must match the adapter order.
	 */
	public ArrayList firmList;
	public Spinner finYearSpinner;
	public ImageView profileImage;
	public CustComboAdapt comboAdapter;
	/**
	 * Start and end parts of the selected financial year, split on "-". finYear keeps the whole
	 * string, which is sent as p_FinYear.
	 */
	public String strstYrs, strendyrs,finYear;
	/**
	 * dayText is today's day of month padded to two digits in onCreate. pageState is "start" while
	 * a request is in flight and "stop" after back or onStop; the worker thread only acts on a
	 * reply while it is "start".
	 */
	public String dayText="",pageState="";
	private static final int DATE_PICKER_ID = 0;
	/**
	 * Seed values for the date picker dialog. onCreate sets month from Calendar.MONTH (0-based).
	 * onDateSet and firstCombo overwrite it with the 1-based number in some branches.
	 */
	private  int year;
	private  int month;
	private  int day;
	private Calendar mCalen;
	public Calendar todayCalendar;
	/**
	 * Formats the picked date as day/month/year with zero padding. The four branches cover month
	 * below or at least 10 crossed with day above or at most 9. For example, selectedMonth 2 and
	 * day 5 go to the third branch and give "05/03/<year>". The fields are updated so that the
	 * dialog state follows the pick.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener
			= new DatePickerDialog.OnDateSetListener() {

		// When dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {

		year = selectedYear;
		month = selectedMonth;
		day = selectedDay;
		
		String dateText = "";
		
		if ((month+1) < 10 && day > 9)
		{
			dateText = "0" + Integer.toString(month + 1);
			month = Integer.parseInt(dateText) ;
			dateField.setText( day+"/" + dateText + "/" + year );
		}
		else if ((month+1) >= 10 && day > 9)
		{
			dateText = Integer.toString(month + 1);
			month = Integer.parseInt(dateText) ;
			dateField.setText( day+"/" + dateText + "/" + year );
		}
		else if ((month+1) < 10 && day <= 9)
		{
			String dateYearTxt = "0" + Integer.toString(month + 1) ;
			String dateDaytxt = "0" + Integer.toString(day);
			day = Integer.parseInt(dateDaytxt) ;
			month = Integer.parseInt(dateYearTxt) ;
						
			dateField.setText(dateDaytxt + "/" + dateYearTxt + "/" + year  );
		}
		else if ((month+1) >= 10 && day <= 9)
		{
			String dateDaytxt = "0" + Integer.toString(day);
			day = Integer.parseInt(dateDaytxt) ;
			dateText = Integer.toString(month + 1);
			month = Integer.parseInt(dateText) ;
			dateField.setText(dateDaytxt + "/" + dateText + "/" + year  );
		}
	}
};

	/**
	 * Picks the light or dark gradient palette from isDarkMOdeOn for the root layout and the
	 * submit button, at angle 270. It must run after submitButton is found in onCreate, because it
	 * styles that view.
	 */
	private void designSettings() {
		if(!isDarkMOdeOn)
		{
			View parentView = findViewById(R.id.parentLayout);
			AndroidUtils.applyGradientBackground(parentView, lightthemeStartColor, lightthemeMiddleColor, lightthemeEndColor, 270);

			AndroidUtils.makeButtonGradient(submitButton, lightbuttonStartColor, lightbuttonMiddleColor, lightbuttonEndColor, lightbuttonColor);
		}
		else
		{
			View parentView = findViewById(R.id.parentLayout);
			AndroidUtils.applyGradientBackground(parentView, darkthemeStartColor, darkthemeMiddleColor, darkthemeEndColor, 270);

			AndroidUtils.makeButtonGradient(submitButton, darkbuttonStartColor, darkbuttonMiddleColor, darkbuttonEndColor, darkbuttonColor);
		}
	}
	/**
	 * Replaces the spinner's selection listener once the adapter is set. On each pick it splits
	 * the year, pads the current month and fills the date field.
	 */
	private void firstCombo () {

		finYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				try {

					comboAdapter.getItem(i);
					// The Combo1 value is the CFINANCIALYEAR text. A value without "-" leaves
					// fcodeYr with one element, so reading index 1 throws; the catch below then
					// only hides the progress bar.
					String fcode     = ((Combo1) firmList.get(i)).getExc();
					String fcodeYr[] = fcode.split("\\-",-1);
					strstYrs = fcodeYr[0] ; strendyrs = fcodeYr[1] ;
					finYear = fcode;
					// The month is taken from today's calendar, which is 0-based. For example,
					// Calendar.MONTH 8 gives dateText "09", and a value of 10 gives "11".
					month = mCalen.get(Calendar.MONTH) ;
					String dateText = "";
					if ((month+1) < 10)
					{
						dateText = "0" + Integer.toString(month + 1);
						month = Integer.parseInt(dateText) ;
					}
					else{
						String months = String.valueOf(month+1);
						dateText = months;
					}

					// If the selected year's end part equals the end part of ConLDFinYrs, the
					// field shows NSDLtODAYSdATE. Any other year shows today's day and month in
					// the year's start part, for example dayText "07" and month "09" give
					// "07/09/<start>".
					String[] conFinyr = ConLDFinYrs.split("\\-",-1);
					if(strendyrs.equals(conFinyr[1])){
						dateField.setText(NSDLtODAYSdATE);
					}else{
						dateField.setText(dayText + "/" + dateText + "/" + strstYrs);
					}

				}
				catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					},100);
				}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
				return;
			}
		});

	}
	/**
	 * Runs the blocking AndroidUtils.callWebService on a new thread, then sorts the reply. Every
	 * UI change is posted to the main looper or sent through myHandler, because views may only be
	 * touched on the main thread.
	 */
	private void initiateSerViceCall(final String serviceName, final PropertyInfo[] objSoapParam) {
		Thread thread=new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{ 					
					final String response = AndroidUtils.callWebService(serviceName,objSoapParam);
					// Only handle the response while the request is still active
					if (pageState.equalsIgnoreCase("start")){
						// A session-expired reply is passed only to AndroidUtils.sessionAlert. The
						// inputs stay disabled here, and no report is opened.
						if (response.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(NSDLHldUsrIP.this);
						} else {
							Message msg = new Message();
					/*
					 * put the generated response to Message object
					 */
							msg.obj = response;

							// These exact texts are treated as connection failures: an HTTP 500
							// exception text, an empty reply, a socket timeout or a DNS failure.
							// Each one shows a generic alert after 1 second.
							if (msg.obj.toString().trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.obj.toString().trim().equals("") || msg.obj.toString().trim().equals("java.net.SocketTimeoutException") || msg.obj.toString().trim().contains("No address associated with hostname")) {
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NSDLHldUsrIP.this, R.style.MyAlertDialogTheme)
												, "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
										// The OK button is the only way this path re-enables the
										// inputs and the window's touch flag. onStop also
										// re-enables the inputs.
										alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												progressBar.setVisibility(View.INVISIBLE);
												getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
												dateField.setEnabled(true); finYearSpinner.setEnabled(true); submitButton.setEnabled(true); profileImage.setEnabled(true);
											}
										});

										alertDialog.show();
									}
								}, 1000);
							} else if (msg.obj.toString().startsWith("99~")) {
								myHandler.sendMessage(msg);
							} else {
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(NSDLHldUsrIP.this, R.style.MyAlertDialogTheme)
												, "Alert", false);
										alertDialog.setMessage(response);
										alertDialog.setIcon(R.drawable.spam);
										alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												progressBar.setVisibility(View.INVISIBLE);
												getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
												dateField.setEnabled(true); finYearSpinner.setEnabled(true); submitButton.setEnabled(true); profileImage.setEnabled(true);
											}
										});
										alertDialog.show();
									}
								}, 10);
							}
						}
					}

				}
				catch (Exception e)
				{
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							dateField.setEnabled(true); finYearSpinner.setEnabled(true); submitButton.setEnabled(true); profileImage.setEnabled(true);
							Toast.makeText(NSDLHldUsrIP.this, "Could not Connect to Server please try Later", Toast.LENGTH_SHORT).show();
						}
					},100);
				}
			}
		});
		thread.start();
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdl_hld_ip);
		// A non-null bundle means the activity is being re-created. If the connection string is
		// empty, or the top task belongs to another package, the whole app is restarted instead of
		// rebuilding this screen.
		if(savedInstanceState!=null){
			if(NSDL_ConStr.isEmpty()){
				restartApp(this);
			}else {
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
				if (!taskInfo.isEmpty()) {
					if (!taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
						restartApp(this);
					}
				}
			}
		}
		mCalen = Calendar.getInstance();
		todayCalendar = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH) ;
		// Pads the day to two digits for dayText, for example 7 becomes "07". Integer.valueOf
		// turns it back into 7, so day keeps its numeric value.
		if(day < 10){
			dayText = "0"+day;
			day = Integer.valueOf(dayText);
		}else{
			String days = String.valueOf(day);
			dayText = days;
		}
		month = mCalen.get(Calendar.MONTH) ;
		year = mCalen.get(Calendar.YEAR) ;
		String days = String.valueOf(todayCalendar.get(Calendar.DAY_OF_MONTH));
		String months = String.valueOf(todayCalendar.get(Calendar.MONTH)+1);
		String year = String.valueOf(todayCalendar.get(Calendar.YEAR));
		finYearSpinner  =(Spinner) findViewById(R.id.ddNSDLFinYrs);
		dateField = (EditText) findViewById(R.id.txtNSDLHldDt);
		submitButton = (Button) findViewById(R.id.btnNSDLHldSbt);
		progressBar= (ProgressBar)findViewById(R.id.pbNSDLHld);

		// MULTIPLY tints the indeterminate spinner drawable with the given RGB colour.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(0x33, 0xff, 0xe1), PorterDuff.Mode.MULTIPLY);

		//Sets the onClick listener:
		dateField.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		dateField.setText(NSDLtODAYSdATE);
		finYearSpinner.setSelection(0);

		profileImage = (ImageView)findViewById(R.id.userPro);
		designSettings();
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu menuOpts = new PopupMenu(NSDLHldUsrIP.this,v);
				MenuInflater inflater = menuOpts.getMenuInflater();
				inflater.inflate(R.menu.user_profile,menuOpts.getMenu());

				// Reuses onPrepareOptionsMenu on the popup's menu. That method clears and
				// re-inflates the menu and sets the welcome title to UserName.
				onPrepareOptionsMenu(menuOpts.getMenu());
				//displaying the popup
				menuOpts.show();
			}
		});

		progressBar.setVisibility(View.INVISIBLE);

		// Created on the main thread in onCreate, so handleMessage runs on the main thread even
		// though the worker thread sends to it.
		myHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				/**
				 * Handler is called after getting response from service.
				 * It first checks msg.obj returned from service call if it is success or failure.
				 * If it is failure it shows an alert dialog, else it opens the holding report.
				 */
				try {

					progressBar.setVisibility(View.GONE);

					if (msg.obj.toString().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.obj.toString().trim().equals("") || msg.obj.toString().trim().equals("java.net.SocketTimeoutException") || msg.obj.toString().trim().contains("No address associated with hostname")) {

						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NSDLHldUsrIP.this, R.style.MyAlertDialogTheme)
										, "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar.setVisibility(View.INVISIBLE);
										dateField.setEnabled(true); finYearSpinner.setEnabled(true); submitButton.setEnabled(true); profileImage.setEnabled(true);
									}
								});
								alertDialog.show();

								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 1000);
					} else {
						// A reply starting "01~" is shown verbatim in an alert after 1 second, and
						// its OK button re-enables the inputs.
						if (msg.obj.toString().startsWith("01~")) {
							final String s = msg.obj.toString();
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									final NSDLHldUsrIP activity = NSDLHldUsrIP.this;

									AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme)
											, "Alert Dialog", false);
									alertDialog.setMessage(s);
									alertDialog.setIcon(R.drawable.spam);
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											progressBar.setVisibility(View.INVISIBLE);
											dateField.setEnabled(true); finYearSpinner.setEnabled(true); submitButton.setEnabled(true); profileImage.setEnabled(true);
										}
									});

									alertDialog.show();


									progressBar.setVisibility(View.INVISIBLE);
								}
							}, 1000);
						} else {

							progressBar.setVisibility(View.INVISIBLE);
							dateField.setEnabled(true); finYearSpinner.setEnabled(true); submitButton.setEnabled(true); profileImage.setEnabled(true);

							// The reply is split on "~" with limit -1, so empty fields are kept.
							// For example, "99~x~<xml>" gives ["99","x","<xml>"], and the third
							// part is stored. A reply with fewer than three parts throws and is
							// handled by the catch below.
							String[] xmlresponse = msg.obj.toString().split("\\~",-1);
							ConNSDLHldReport = xmlresponse[2];

							// Cdsltxtpar is set to "Start" on submit and to "Stop" by
							// onBackPressed, so the report screen does not open after the user has
							// left.
							if(!Cdsltxtpar.equals("Stop")) {
								Intent intent = new Intent();
								intent.setClass(NSDLHldUsrIP.this, NSDLHldReport.class);
								startActivity(intent);
							}
						}
					}
				}catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					},100);
				}
			}

		};

		// Message 1 arrives only after the XML below yields at least one item. It attaches the
		// adapter on the main thread and then installs the listener from firstCombo.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if(msg.what == 1)
					{

						comboAdapter  = new CustComboAdapt(NSDLHldUsrIP.this, firmList	);
						finYearSpinner.setAdapter(comboAdapter);
						firstCombo();

					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					},100);
				}
			}

		};
		// Parses Constants.NSDL_Firms as XML and turns each NsdlFirmdetail element's
		// CFINANCIALYEAR value into a Combo1 in document order. With no such elements, no adapter
		// is set and the spinner is disabled.
		try {
			String contents = "";
			contents = Constants.NSDL_Firms;
			XMLDOMParser parser = new XMLDOMParser();
			InputStream stream = new ByteArrayInputStream(contents.getBytes());
			Document doc = parser.getDocument(stream);
			NodeList nodeList = doc.getElementsByTagName("NsdlFirmdetail");
			// Create a new ArrayList
			firmList = new ArrayList();
			if (nodeList.getLength() != 0) {
				// Iterate through the nodes and add them to the ArrayList
				for (int i = 0; i < nodeList.getLength(); i++) {

					// Create a new Object to store node element
					Combo1 comboItem = new Combo1();

					Element e = (Element) nodeList.item(i);

					comboItem.setExch(parser.getValue(e, "CFINANCIALYEAR"));

					// Add the object to ArrayList
					firmList.add(comboItem);

				}
				handler.sendEmptyMessage(1);

			} else {
				finYearSpinner.setEnabled(false);
			}
		} catch (Exception e) {
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			},100);
		}
		// This listener is installed now. When handler later handles message 1, firstCombo sets
		// its own listener on the same spinner. This one builds the date from dayText, the raw
		// month field and the year's start part.
		finYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				try {

					comboAdapter.getItem(i);
					String fcode     = ((Combo1) firmList.get(i)).getExc();
					String fcodeYr[] = fcode.split("\\-",-1);
					strstYrs = fcodeYr[0] ; strendyrs = fcodeYr[1] ;
					finYear = fcode;

					dateField.setText(dayText + "/" + month + "/" + strstYrs);
				}
				catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					},100);
				}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
				return;
			}
		});

	} // end of create

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Marks the flow as stopped so that a reply arriving later neither opens dialogs nor
		// starts the report screen.
		Cdsltxtpar = "Stop";
		pageState = "stop";
	}
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Adds an entry under "textValue". Any saved bundle makes onCreate run its re-creation
		// checks.
		savedInstanceState.putString("textValue", "App getting crashed");
	}

	/**
	 * Only DATE_PICKER_ID builds a dialog: a DatePickerDialog seeded from the year, month and day
	 * fields, with the max date set to now so future dates can't be picked. Other ids return null.
	 */
	@Override
	public final Dialog onCreateDialog(int id) {
		try {
			switch (id) {
				case DATE_PICKER_ID:

					// open datepicker dialog.
					// set date picker for current date
					// add pickerListener listner to date picker
				{
					DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
					datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
					return datePickerDialog;
				}
			}
		} catch (Exception e) {
			MyApplication.getInstance().trackException(e);
			// On failure, it records the exception text in Errormsg, then captures the window's
			// drawing cache as a bitmap and passes it to AndroidUtils.saveBitmap.
			Errormsg = e.toString();

			View rootView = getWindow().getDecorView().getRootView();

			rootView.setDrawingCacheEnabled(true);

			Bitmap bmp = rootView.getDrawingCache();

			AndroidUtils.saveBitmap(this, bmp);
		}
		return null;
	}

	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}
	/**
	 * Starts the launcher intent with CLEAR_TOP and then ends the process. If the package has no
	 * launch intent, nothing happens and the process keeps running.
	 */
	public static void restartApp(Context context) {
		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (mStartActivity != null) {
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mStartActivity);
			killCurrentProcess();
		}
	}

	private void tapJacking() {
		// FLAG_SECURE keeps the window's content out of screenshots and away from non-secure
		// displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen stops the worker thread from acting on a late reply. It also resets
		// the progress bar and inputs, so the screen is usable on return.
		pageState = "stop";
		progressBar.setVisibility(View.INVISIBLE);
		dateField.setEnabled(true); finYearSpinner.setEnabled(true); submitButton.setEnabled(true); profileImage.setEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		// A tap on the date field opens the picker through showDialog. The submit button locks the
		// inputs and starts the holding request.
		switch (v.getId()) {
			case R.id.txtNSDLHldDt:
				showDialog(DATE_PICKER_ID);
				break;

			case R.id.btnNSDLHldSbt:

				// Inputs stay disabled while the request is in flight. They are re-enabled by the
				// dialog OK buttons, by the success path in myHandler or by onStop.
				dateField.setEnabled(false); finYearSpinner.setEnabled(false); submitButton.setEnabled(false); profileImage.setEnabled(false);
				Cdsltxtpar = "Start";
				progressBar.setVisibility(View.VISIBLE);
				String Datests = AppUtils.textOf((EditText) findViewById(R.id.txtNSDLHldDt));
				// RefreshPara stores the date and the year joined by "|", for example
				// "<date>|X-Y".
				RefreshPara = Datests + "|" + finYear;
				pageState = "start";
				PropertyInfo [] objSoapParam=null;
				objSoapParam = new PropertyInfo[24];


				//very first property
				objSoapParam[0] = new PropertyInfo();
				objSoapParam[0].setName("p_UserName");
				objSoapParam[0].setValue(NsdlDatabaseId);

				objSoapParam[1] = new PropertyInfo();
				objSoapParam[1].setName("p_Password");
				objSoapParam[1].setValue(NsdlDatabasePwd);

				objSoapParam[2] = new PropertyInfo();
				objSoapParam[2].setName("p_DataString");
				objSoapParam[2].setValue(NSDL_ConStr);

				objSoapParam[3] = new PropertyInfo();
				// The holding date and the closing date are both the date shown in the field.
				objSoapParam[3].setName("p_HoldingDate");
				objSoapParam[3].setValue(Datests);

				objSoapParam[4] = new PropertyInfo();
				objSoapParam[4].setName("p_ClosingDate");
				objSoapParam[4].setValue(Datests);

				objSoapParam[5] = new PropertyInfo();
				objSoapParam[5].setName("p_IsClosingDate");
				objSoapParam[5].setValue(true);

				objSoapParam[6] = new PropertyInfo();
				objSoapParam[6].setName("p_EntireClient");
				objSoapParam[6].setValue(false);

				objSoapParam[7] = new PropertyInfo();
				objSoapParam[7].setName("p_BranchCode");
				objSoapParam[7].setValue("");

				objSoapParam[8] = new PropertyInfo();
				objSoapParam[8].setName("p_FromFamilyCode");
				objSoapParam[8].setValue("");

				objSoapParam[9] = new PropertyInfo();
				objSoapParam[9].setName("p_ToFamilyCode");
				objSoapParam[9].setValue("");

				objSoapParam[10] = new PropertyInfo();
				objSoapParam[10].setName("p_GroupCode");
				objSoapParam[10].setValue("");

				objSoapParam[11] = new PropertyInfo();
				objSoapParam[11].setName("p_UDSClientId");
				objSoapParam[11].setValue("");

				objSoapParam[12] = new PropertyInfo();
				objSoapParam[12].setName("p_FromClientName");
				objSoapParam[12].setValue("");

				objSoapParam[13] = new PropertyInfo();
				objSoapParam[13].setName("p_ToClientName");
				objSoapParam[13].setValue("");

				objSoapParam[14] = new PropertyInfo();
				objSoapParam[14].setName("p_FromClientCode");
				// From and to client codes are both ConNSDLUsrId, so the range covers a single
				// client.
				objSoapParam[14].setValue(ConNSDLUsrId);

				objSoapParam[15] = new PropertyInfo();
				objSoapParam[15].setName("p_ToClientCode");
				objSoapParam[15].setValue(ConNSDLUsrId);

				objSoapParam[16] = new PropertyInfo();
				objSoapParam[16].setName("p_FirmNumber");
				objSoapParam[16].setValue(ConNSDLFirmNo);

				objSoapParam[17] = new PropertyInfo();
				objSoapParam[17].setName("p_SortOrder");
				objSoapParam[17].setValue(0);

				objSoapParam[18] = new PropertyInfo();
				objSoapParam[18].setName("p_FinYear");
				objSoapParam[18].setValue(finYear);

				objSoapParam[19] = new PropertyInfo();
				objSoapParam[19].setName("p_FiredFrom");
				objSoapParam[19].setValue("ASPClient");

				objSoapParam[20] = new PropertyInfo();
				objSoapParam[20].setName("p_Ledgerbal");
				objSoapParam[20].setValue(true);

				objSoapParam[21] = new PropertyInfo();
				objSoapParam[21].setName("p_NoHolding");
				objSoapParam[21].setValue(true);

				objSoapParam[22] = new PropertyInfo();
				objSoapParam[22].setName("p_ReportOption");
				objSoapParam[22].setValue("Screen");

				// Encryption
				objSoapParam[23] = new PropertyInfo();
				objSoapParam[23].setName("tcLdClientcode");
				// Sends LD_UID when it is set. Otherwise it sends the AES-encrypted text "NSDL".
				// If encryption throws, the value sent is null.
				if(!LD_UID.isEmpty()){
					objSoapParam[23].setValue(LD_UID);
				}else {
					String str = "NSDL";
					String Ldeqcode = null;
					try {
						Ldeqcode = AESUtils.encrypt(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
					objSoapParam[23].setValue(Ldeqcode);
				}

				String serviceName = "ClientWiseHolding";
				initiateSerViceCall(serviceName, objSoapParam);

				break;

		}
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.user_profile,menu);
		MenuItem userInfo = menu.findItem(R.id.userInfo);
		userInfo.setTitle(new StringBuilder().append("Welcome ").append(UserName).toString());

		return super.onPrepareOptionsMenu(menu);
	}
}
