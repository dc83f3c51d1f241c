/*
 * Lets a client pick a start date, an end date and an operation code, then either send a Form 10
 * DB request or fetch its details through the sendForm10DB and getForm10DBDetails web services.
 * onClick builds the PropertyInfo list from the fields and static Constants, and
 * initiateSerViceCall runs the call on a new worker thread. Responsecheck turns the
 * tilde-separated reply into an alert posted to the main looper or, for a view reply carrying a
 * file name, opens ViewPdf. requestType is set before each call and tells Responsecheck which
 * branch to take; requestStatus set to stop by onBackPressed makes the worker drop a late reply.
 * Constants.Filename is shared state: a view reply writes it, a send request reads it, and leaving
 * the screen clears it.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Listens to its own clicks; onClick routes by view id to the two picker-bound date fields and the
 * two buttons.
 */
public class Form10DB extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Ids passed to showDialog; onCreateDialog maps 0 to the start-date picker and 1 to the
	 * end-date picker.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;

	/**
	 * Start (no suffix) and end (E suffix) picker state, seeded with today in onCreate and
	 * overwritten by each date-set listener; months are zero-based as in Calendar.
	 */
	private int year,yearE;
	private int month,monthE;
	private int day,dayE;
	private Calendar mCalen,mCalenE;
	public EditText startDateField,endDateField,foStartDateField,foEndDateField;
	public Button sendButton,viewButton;
	public Spinner operationTypeSpinner;
	public ProgressBar progressBar;
	public Handler handler1 = null;
	/**
	 * requestType is send or view and picks the branch of Responsecheck; requestStatus is start
	 * while a call is out and stop after back is pressed. startDateValue and endDateValue keep the
	 * field text last sent.
	 */
	public String startDateValue,endDateValue,requestType="",requestStatus="";

	/**
	 * Same object as this; used as the Context for the font lookups inside the dialog runnables.
	 */
	public com.obtanex.drawerwithswipetabs.Form10DB currentActivity;
	/**
	 * Codes offered by operationTypeSpinner; the selected one is sent as lcExchangeOperation.
	 */
	public final String operationTypes[] = { "N", "B", "M", "X" };

	// Prevents screenshots and screen capture of this screen
	private void tapJacking(){
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}


	/**
	 * Called on the worker thread with the raw reply, so each alert is posted to the main looper
	 * one second later instead of being shown here. Replies are tilde-separated and split with
	 * limit -1 so trailing empty fields stay: 01~ gives the two fields 01 and an empty string.
	 * Transport failures are tested first, then requestType picks the send or view branch.
	 */
	private void Responsecheck(String response) 
	{
		try	{
					// Any of these four texts means the server was not reached, and they get a
					// fixed message instead of the reply text. Trimming first means a reply of
					// only spaces also counts as empty.
					if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")  || 
							response.trim().equals("") || 
							response.trim().equals("java.net.SocketTimeoutException") || 
							response.trim().contains("No address associated with hostname"))
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									AlertDialog dialog = new AlertDialog.Builder(com.obtanex.drawerwithswipetabs.Form10DB.this,R.style.MyAlertDialogTheme).create();
									dialog.setTitle("Alert");
									dialog.setCancelable(false);
									dialog.setMessage("Could not Connect to Server please try Later");
									dialog.setIcon(R.drawable.spam);
									dialog.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// INVISIBLE, so the bar keeps its layout
											// space. OK hides the bar and re-enables both buttons
											// and both date fields.
											progressBar.setVisibility(View.INVISIBLE);
											sendButton.setEnabled(true);
											viewButton.setEnabled(true);
											startDateField.setEnabled(true);
											endDateField.setEnabled(true);
										}
									});
									dialog.show();
									// The message view exists only after show has run, so the font
									// is set after show.
									TextView msgTxt = dialog.findViewById(android.R.id.message);
									Typeface customTypeface = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
									msgTxt.setTypeface(customTypeface);
								} catch (Exception e) {
									// If the alert cannot be built, the controls are restored
									// directly so the screen does not stay in its busy state.
									MyApplication.getInstance().trackException(e);
									progressBar.setVisibility(View.INVISIBLE);
									sendButton.setEnabled(true);
									viewButton.setEnabled(true);
									startDateField.setEnabled(true);
									endDateField.setEnabled(true);
								}
							}
						}, 1000);
					} 
					else if (requestType.equals("send"))
					{
						// For a send, a 01~ reply shows its second field as the message.
						if (response.startsWith("01~") )
						{
							String oValues[] = response.split("\\~", -1);
								final String[] ss = oValues;
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											AlertDialog dialog = new AlertDialog.Builder(com.obtanex.drawerwithswipetabs.Form10DB.this,R.style.MyAlertDialogTheme).create();
											dialog.setTitle("Alert");
											dialog.setCancelable(false);
											dialog.setMessage(ss[1]);
											dialog.setIcon(R.drawable.spam);
											dialog.setButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													progressBar.setVisibility(View.INVISIBLE);
													sendButton.setEnabled(true);
													viewButton.setEnabled(true);
													startDateField.setEnabled(true);
													endDateField.setEnabled(true);
												}
											});
											dialog.show();
											TextView msgTxt = dialog.findViewById(android.R.id.message);
											Typeface customTypeface = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
											msgTxt.setTypeface(customTypeface);
										} catch (Exception e) {
											MyApplication.getInstance().trackException(e);
										}
									}
								}, 1000);
						}
						else
						{
							// Any other send reply also shows field two. A reply with no tilde
							// splits into one field, so oValues[1] throws right here and the outer
							// catch restores the controls and shows the exception text.
							String oValues[] = response.split("\\~", -1);
							final String s1 = oValues[1];

								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											AlertDialog dialog = new AlertDialog.Builder(com.obtanex.drawerwithswipetabs.Form10DB.this,R.style.MyAlertDialogTheme).create();
											dialog.setTitle("Alert");
											dialog.setCancelable(false);
											dialog.setMessage(s1);
											dialog.setIcon(R.drawable.spam);
											dialog.setButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													progressBar.setVisibility(View.INVISIBLE);
													sendButton.setEnabled(true);
													viewButton.setEnabled(true);
													startDateField.setEnabled(true);
													endDateField.setEnabled(true);
												}
											});
											dialog.show();
											TextView msgTxt = dialog.findViewById(android.R.id.message);
											Typeface customTypeface = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
											msgTxt.setTypeface(customTypeface);
										} catch (Exception e) {
											MyApplication.getInstance().trackException(e);
										}
									}
								}, 1000);
						}
					} 
					else if (requestType.equals("view")) 
					{
						if (response.startsWith("01~"))
						{
							String oValues[] = response.split("\\~", -1);
								final String[] ss = oValues;
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											AlertDialog dialog = new AlertDialog.Builder(com.obtanex.drawerwithswipetabs.Form10DB.this,R.style.MyAlertDialogTheme).create();
											dialog.setTitle("Alert");
											dialog.setCancelable(false);
											// With limit -1 a reply of exactly 01~ yields an empty
											// second field, which gets the not-found text instead
											// of a blank alert.
											if(ss[1].isEmpty()){
												dialog.setMessage("Form 10 DB not found in database ... !!!");
											}
											else{
												dialog.setMessage(ss[1]);
											}
											dialog.setIcon(R.drawable.spam);
											dialog.setButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {

													progressBar.setVisibility(View.INVISIBLE);
													sendButton.setEnabled(true);
													viewButton.setEnabled(true);
													startDateField.setEnabled(true);
													endDateField.setEnabled(true);
												}
											});
											dialog.show();
											TextView msgTxt = dialog.findViewById(android.R.id.message);
											Typeface customTypeface = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
											msgTxt.setTypeface(customTypeface);
										} catch (Exception e) {
											MyApplication.getInstance().trackException(e);
										}
									}
								}, 1000);
						} 
						else
						{
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										try{
											// Any view reply not starting with 01~ is taken to
											// carry a file name in field two; for example
											// 00~report.pdf gives report.pdf. The split runs
											// inside the runnable, so a reply without a tilde
											// throws here and is caught below, not by the outer
											// catch.
											String oValues[] = response.split("\\~", -1);
											Constants.Filename = oValues[1];
											// A name without .pdf is passed through
											// AESUtils.decrypt; the result is written back to the
											// shared Constants.Filename, which the next send
											// request carries as lcFileName.
											if (!Constants.Filename.contains(".pdf")) {
												Constants.Filename = AESUtils.decrypt(Constants.Filename);
											}
											// Controls are restored before any viewer starts, so
											// they are ready when the user comes back.
											progressBar.setVisibility(View.INVISIBLE);
											sendButton.setEnabled(true);
											viewButton.setEnabled(true);
											startDateField.setEnabled(true);
											endDateField.setEnabled(true);

											// Only a name containing pdf opens the viewer;
											// otherwise the call ends without any message, with
											// the controls already restored.
											if (Constants.Filename.contains("pdf"))
											{
												if (Constants.OpenIP.startsWith("https")) {
													Intent i = new Intent(com.obtanex.drawerwithswipetabs.Form10DB.this, ViewPdf.class);
													// The viewer gets Constants.form10DB with the file
													// name appended as its url extra.
													i.putExtra("url", Constants.form10DB + Constants.Filename);
													startActivity(i);
												} else {
													Intent i = new Intent(com.obtanex.drawerwithswipetabs.Form10DB.this, ViewPdf.class);
													i.putExtra("url", Constants.form10DB + Constants.Filename);
													startActivity(i);
												}
											}

										}
										catch (Exception e) {
											MyApplication.getInstance().trackException(e);
											progressBar.setVisibility(View.INVISIBLE);
											sendButton.setEnabled(true);
											viewButton.setEnabled(true);
											startDateField.setEnabled(true);
											endDateField.setEnabled(true);
										}
									}
								}, 1000);



						}
					}
					else 
					{
			            	// Reached when requestType is neither send nor view, as with its
			            	// initial empty value; 99~ and 01~ replies show field two.
			            	if (response.startsWith("99~"))
							{
								String oValues[] = response.split("\\~", -1);
									final String[] ss = oValues;
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											try {
												AlertDialog dialog = new AlertDialog.Builder(com.obtanex.drawerwithswipetabs.Form10DB.this,R.style.MyAlertDialogTheme).create();
												dialog.setTitle("Alert");
												dialog.setCancelable(false);
												dialog.setMessage(ss[1]);
												dialog.setIcon(R.drawable.spam);
												dialog.setButton("OK", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														progressBar.setVisibility(View.INVISIBLE);
														sendButton.setEnabled(true);
														viewButton.setEnabled(true);
														startDateField.setEnabled(true);
														endDateField.setEnabled(true);
													}
												});
												dialog.show();
												TextView msgTxt = dialog.findViewById(android.R.id.message);
												Typeface customTypeface = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
												msgTxt.setTypeface(customTypeface);
											} catch (Exception e) {
												MyApplication.getInstance().trackException(e);
											}
										}
									}, 1000);

						}
						else if (response.startsWith("01~"))
						{
							String oValues[] = response.split("\\~", -1);
								final String[] ss = oValues;
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											AlertDialog dialog = new AlertDialog.Builder(com.obtanex.drawerwithswipetabs.Form10DB.this,R.style.MyAlertDialogTheme).create();
											dialog.setTitle("Alert");
											dialog.setCancelable(false);
											dialog.setMessage(ss[1]);
											dialog.setIcon(R.drawable.spam);
											dialog.setButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													progressBar.setVisibility(View.INVISIBLE);
													sendButton.setEnabled(true);
													viewButton.setEnabled(true);
													startDateField.setEnabled(true);
													endDateField.setEnabled(true);
												}
											});
											dialog.show();
											TextView msgTxt = dialog.findViewById(android.R.id.message);
											Typeface customTypeface = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
											msgTxt.setTypeface(customTypeface);
										} catch (Exception e) {
											MyApplication.getInstance().trackException(e);
										}
									}
								}, 1000);

						}
						else
						{
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											AlertDialog dialog;
											dialog = new AlertDialog.Builder(com.obtanex.drawerwithswipetabs.Form10DB.this,R.style.MyAlertDialogTheme).create();
											dialog.setTitle("Alert");
											dialog.setCancelable(false);
											// Any other reply is shown whole, code included.
											dialog.setMessage(response);
											dialog.setIcon(R.drawable.spam);
											dialog.setButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													progressBar.setVisibility(View.INVISIBLE);
													sendButton.setEnabled(true);
													viewButton.setEnabled(true);
													startDateField.setEnabled(true);
													endDateField.setEnabled(true);
												}
											});
											dialog.show();
											TextView msgTxt = dialog.findViewById(android.R.id.message);
											Typeface customTypeface = ResourcesCompat.getFont(currentActivity, R.font.times_new_roman);
											msgTxt.setTypeface(customTypeface);
										} catch (Exception e) {
											MyApplication.getInstance().trackException(e);
										}
									}
								}, 1000);

						}
					}
		}
		catch(Exception exception)
		{
            // Catches failures while reading the reply, such as a missing second field. Controls
            // are restored 100 ms later on the main looper, and the exception text goes to
            // AndroidUtils.showPopup.
            MyApplication.getInstance().trackException(exception);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					sendButton.setEnabled(true);
					viewButton.setEnabled(true);
					startDateField.setEnabled(true);
					endDateField.setEnabled(true);
				}
			}, 100L);

			AndroidUtils.showPopup(this, exception.toString());
			return;
		}	
		
	}
	/**
	 * Chooses the light or dark gradient colours from Constants by isDarkMOdeOn for the root
	 * layout and both buttons. onCreate calls it only after sendButton and viewButton are
	 * assigned, since both are used here.
	 */
	private void designSettings()
	{

		if(!Constants.isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
			AndroidUtils.makeButtonGradient(sendButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor, Constants.lightbuttonColor);
			AndroidUtils.makeButtonGradient(viewButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor, Constants.lightbuttonColor);
		}
		else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
			AndroidUtils.makeButtonGradient(sendButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor, Constants.darkbuttonColor);
			AndroidUtils.makeButtonGradient(viewButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor, Constants.darkbuttonColor);
		}

	}
	/**
	 * Starts a new thread for each request so the web service call runs off the main thread; two
	 * quick taps start two threads, and each reply is handled on its own.
	 */
	private void initiateSerViceCall(final String serviceName,final PropertyInfo[] propertyInfo)
	{
		try
	      {
	        Thread localThread = new Thread(new Runnable()
		        {
		          public void run()
		          {
		        	try{
	    		          String response = AndroidUtils.callWebService(serviceName ,propertyInfo);
	    		          // Once onBackPressed has set stop, a reply that arrives late is dropped
	    		          // and no alert is posted for the screen being left.
	    		          if (!requestStatus.equals("stop")) 
	    		          {
			                // Checked before Responsecheck because this text also starts with 01~
			                // and would otherwise be shown as an ordinary message;
			                // AndroidUtils.sessionAlert handles it instead.
			                if(response.startsWith("01~Session Expired, Please Re-login"))
			                {
			                	AndroidUtils.sessionAlert(com.obtanex.drawerwithswipetabs.Form10DB.this);
			                }
			                else
			                {
								Responsecheck(response);
			                }
	    		          }
		        	}
		        	catch(Exception exception)
		    		{
						// A failed call or a failure while handling the reply only logs and
						// restores the controls after 100 ms; no message is shown.
						MyApplication.getInstance().trackException(exception);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                sendButton.setEnabled(true);
                                viewButton.setEnabled(true);
                                startDateField.setEnabled(true);
                                endDateField.setEnabled(true);
                            }
                        }, 100L);
		    		}

		        }
		      });
	        localThread.start();
	      }
	      catch (Exception localException)
	      {
	        localException.getMessage();
	      }
	}
	private static void killCurrentProcess(){ // Kill application current process
		AppUtils.exitProcess(10);
	}
	public static void restartApp(Context context){// Restart application at runtime programmatically
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// If the package has no launch intent, getLaunchIntentForPackage gives null and nothing
		// happens: the app is neither relaunched nor ended.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			// The process is ended only after startActivity has been called, so the relaunch is
			// requested before this process goes.
			killCurrentProcess();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate and setContentView, so whatever mode MyApplication sets is in
		// place when the layout inflates.
		if(!Constants.isDarkMOdeOn) {
			MyApplication.setLightMode();
		}
		else {
			MyApplication.setNightMode();
		}

		super.onCreate(savedInstanceState);
		currentActivity = com.obtanex.drawerwithswipetabs.Form10DB.this;
		setContentView(R.layout.activity_form10_db);

		// Restart the application when the activity is recreated from a saved state
		if (savedInstanceState!=null) {
			// A non-null bundle means the activity is being recreated. With no client id in the
			// static Constants there is nothing to send as lcClientcode, so the whole app is
			// relaunched.
			if(Constants.LD_UID.isEmpty()){
				restartApp(this);// Restart the application programmatically
			}
			else{
				// Otherwise the top activity of the most recent task is checked; if it belongs to
				// another package, the app is relaunched as well.
				ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
				List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
				if(!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())){
					restartApp(this);// Restart the application programmatically
				}
			}
		}
		// Both pickers open on today's date until the user picks one.
		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);
		mCalenE = Calendar.getInstance();
		dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		monthE = mCalenE.get(Calendar.MONTH);
		yearE = mCalenE.get(Calendar.YEAR);
		startDateField = findViewById(R.id.txtCDSLTxnStDt);


		endDateField = findViewById(R.id.txtCDSLTxnEnDt);

		foStartDateField = findViewById(R.id.txtFoStartDate);

		foEndDateField = findViewById(R.id.txtFoEndDate);

		sendButton = findViewById(R.id.btnform10Send);
		viewButton = findViewById(R.id.btnform10View);
		Spinner segmentSelection = (Spinner)findViewById(R.id.segmentselection);
		operationTypeSpinner = (Spinner)findViewById(R.id.spnOperationtype);
		designSettings();
		ArrayAdapter<String> operationAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, operationTypes);
		operationAdapter.setDropDownViewResource(R.layout.spinner_item);
		operationTypeSpinner.setAdapter(operationAdapter);


		progressBar = findViewById(R.id.pbCDSLTxn);
		// Tints the spinning drawable by multiplying it with this colour.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

		// Fields start from dates kept in Constants. The Fo fields are display-only: both requests
		// send Constants.form10FoStDt and form10FoEndDt, not their text.
		startDateField.setText(Constants.form10CashStDt);
		endDateField.setText(Constants.form10CashEndDt);

		foStartDateField.setText(Constants.form10FoStDt);
		foEndDateField.setText(Constants.form10FoEndDt);


		sendButton.setOnClickListener(this);
		viewButton.setOnClickListener(this);

		// Only startDateField and endDateField get click listeners; tapping them opens the
		// pickers.
		startDateField.setOnClickListener(this);
		endDateField.setOnClickListener(this);

		ImageView usermenu = findViewById(R.id.userPro);
		usermenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(com.obtanex.drawerwithswipetabs.Form10DB.this, v);
				popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
				// onPrepareOptionsMenu clears what was just inflated and inflates user_profile
				// again with the welcome title set.
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});
	}
	@Override
	public Dialog onCreateDialog(int id) {
		DatePickerDialog mdDialog;
		switch (id)
		{
			case DATE_PICKER_ID:

				mdDialog= new DatePickerDialog(this,datePickerListener,year, month,day);
				// Get current CLient MaxDate
				String[] endMaxDate;
				// ConEndDt and FinancialStartDate are read as day/month/year split on slashes; a
				// value without three numeric parts throws here.
				endMaxDate = Constants.ConEndDt.split("/", -1);
				int endMaxDay = Integer.valueOf(endMaxDate[0]);
				int endMaxMonth = Integer.valueOf(endMaxDate[1]);
				int endMaxYear = Integer.valueOf(endMaxDate[2]);

				// GregorianCalendar months are zero-based, so a month field of 08 becomes 7 here;
				// the start picker cannot go past this date.
				Calendar calendarmax= new GregorianCalendar(endMaxYear, endMaxMonth - 1, endMaxDay);
				mdDialog.getDatePicker().setMaxDate(calendarmax.getTimeInMillis());
				// Get FinancialStartDate
				String[] financialStartDate;
				financialStartDate = Constants.FinancialStartDate.split("/", -1);
				int financialStartDay = Integer.valueOf(financialStartDate[0]);
				int financialStartMonth = Integer.valueOf(financialStartDate[1]);
				int financialStartYear = Integer.valueOf(financialStartDate[2]);

				// Lower bound for the start date, built the same way from FinancialStartDate.
				Calendar calendarMin= new GregorianCalendar(financialStartYear, financialStartMonth - 1, financialStartDay);
				mdDialog.getDatePicker().setMinDate(calendarMin.getTimeInMillis());
				break;
			case DATE_PICKER_ID_E:
				mdDialog= new DatePickerDialog(this,datePickerListenerE,yearE, monthE,dayE);
				// No bounds are set here for the end picker; its setup is left to
				// AppUtils.configureDatePicker.
				AppUtils.configureDatePicker(mdDialog.getDatePicker());
				break;

			default:
				// Unknown ids give no dialog.
				mdDialog = null;
		}
		return mdDialog;



	}

	//Create Menu
	public boolean onCreateOptionsMenu(Menu menu) {

		// Both menu resources go into the options menu; onPrepareOptionsMenu then clears it and
		// keeps only user_profile.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		inflater.inflate(R.menu.user_profile, menu);

		return true;
	}

	public boolean onPrepareOptionsMenu (Menu menu) {
		// Clearing first stops repeated calls from stacking duplicate items. The userInfo item
		// gets Welcome plus Constants.UserName through AppUtils.setMenuItemTitle.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.user_profile, menu);
		MenuItem submenuItem = menu.findItem(R.id.userInfo);
		AppUtils.setMenuItemTitle(new StringBuilder("Welcome "),Constants.UserName,submenuItem);
		return super.onPrepareOptionsMenu(menu);
	}
	public boolean onPrepareOptionsMenu2 (Menu menu) {
		// Used by showPopup, which has already inflated menu_main, so clearing here leaves a
		// single copy, with refrr hidden.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		MenuItem item = menu.findItem(R.id.refrr);
		item.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
	    super.onSaveInstanceState(savedInstanceState);
	    // The textValue key is not read by this activity; onCreate only tests whether a bundle
	    // arrives.
	    savedInstanceState.putString("textValue","App getting crashed");
	}

	public void onClick (View v)
	{
		// The date fields open their pickers; each button sets the request state, shows the
		// progress bar, builds its parameter list and starts the call.
		switch(v.getId())
		{
			case R.id.txtCDSLTxnStDt:
				showDialog(DATE_PICKER_ID);
				break;

			case R.id.txtCDSLTxnEnDt:
				showDialog(DATE_PICKER_ID_E);
				break;
			case R.id.btnform10Send:
				// Set before the call starts so Responsecheck takes the send branch; requestStatus
				// must not be stop, or the worker drops the reply.
				requestType = "send";
				requestStatus = "start";
				// The buttons are not disabled here; they are re-enabled when a
				// reply or error is handled.
				progressBar.setVisibility(View.VISIBLE);
				// Dates come from the field text, in the DD/MM/YYYY form the listeners write or
				// the Constants value set in onCreate.
				startDateValue = AppUtils.textOf((EditText) findViewById(R.id.txtCDSLTxnStDt));
				endDateValue = AppUtils.textOf((EditText) findViewById(R.id.txtCDSLTxnEnDt));
				String operationType = (operationTypeSpinner.getSelectedItem().toString()).trim();
				// Thirteen parameters in a fixed order; indexes 0 to 4 and 8 are session values
				// from Constants, and 9 is whatever Constants.Filename holds, such as a name from
				// an earlier view reply.
				PropertyInfo[] arrayOfPropertyInfo = new PropertyInfo[13];
				for (int i=0; i<arrayOfPropertyInfo.length; i++)
					arrayOfPropertyInfo[i] = new PropertyInfo();

				arrayOfPropertyInfo[0].setName("lcFirmNumber");
				arrayOfPropertyInfo[0].setValue(Constants.ConLDFirmNum);
				arrayOfPropertyInfo[1].setName("lcFinancialYear");
				arrayOfPropertyInfo[1].setValue(Constants.ConLDFinYrs);
				arrayOfPropertyInfo[2].setName("lcBranchId");
				arrayOfPropertyInfo[2].setValue(Constants.ConBranchId);
				arrayOfPropertyInfo[3].setName("lcClientcode");
				arrayOfPropertyInfo[3].setValue(Constants.LD_UID);
				arrayOfPropertyInfo[4].setName("lcLoginDate");
				arrayOfPropertyInfo[4].setValue(Constants.ConTodayDate);
				arrayOfPropertyInfo[5].setName("lcStartDate");
				arrayOfPropertyInfo[5].setValue(startDateValue);
				arrayOfPropertyInfo[6].setName("lcEndDate");
				arrayOfPropertyInfo[6].setValue(endDateValue);
				arrayOfPropertyInfo[7].setName("lcExchangeOperation");
				arrayOfPropertyInfo[7].setValue(operationType);
				arrayOfPropertyInfo[8].setName("lcDataString");
				arrayOfPropertyInfo[8].setValue(Constants.LD_ConStr);
				arrayOfPropertyInfo[9].setName("lcFileName");
				arrayOfPropertyInfo[9].setValue(Constants.Filename);
				arrayOfPropertyInfo[10].setName("lcMenuName");
				arrayOfPropertyInfo[10].setValue("Form10DB");
				arrayOfPropertyInfo[11].setName("lcFoStartdate");
				arrayOfPropertyInfo[11].setValue(Constants.form10FoStDt);
				arrayOfPropertyInfo[12].setName("lcFoEnddate");
				arrayOfPropertyInfo[12].setValue(Constants.form10FoEndDt);
				initiateSerViceCall("sendForm10DB", arrayOfPropertyInfo);

				break;

			case R.id.btnform10View:
				requestType = "view";
				requestStatus = "start";
				progressBar.setVisibility(View.VISIBLE);
				startDateValue = AppUtils.textOf((EditText) findViewById(R.id.txtCDSLTxnStDt));
				endDateValue = AppUtils.textOf((EditText) findViewById(R.id.txtCDSLTxnEnDt));
				operationType = operationTypeSpinner.getSelectedItem().toString().trim();
				// Twelve parameters: there is no lcFileName, so lcMenuName sits at index 9, and
				// the date keys are spelled lcStartdate and lcEnddate.
				PropertyInfo[] arrayOfPropertyInfo1 = new PropertyInfo[12];
				for (int i=0; i<arrayOfPropertyInfo1.length; i++)
					arrayOfPropertyInfo1[i] = new PropertyInfo();
				 arrayOfPropertyInfo1[0].setName("lcFirmNumber");
				 arrayOfPropertyInfo1[0].setValue(Constants.ConLDFirmNum);
				 arrayOfPropertyInfo1[1].setName("lcFinancialYear");
				 arrayOfPropertyInfo1[1].setValue(Constants.ConLDFinYrs);
				 arrayOfPropertyInfo1[2].setName("lcBranchId");
				 arrayOfPropertyInfo1[2].setValue(Constants.ConBranchId);
				 arrayOfPropertyInfo1[3].setName("lcClientcode");
				 arrayOfPropertyInfo1[3].setValue(Constants.LD_UID);
				 arrayOfPropertyInfo1[4].setName("lcLoginDate");
				arrayOfPropertyInfo1[4].setValue(Constants.ConTodayDate);
				 arrayOfPropertyInfo1[5].setName("lcStartdate");
				 arrayOfPropertyInfo1[5].setValue(startDateValue);
				 arrayOfPropertyInfo1[6].setName("lcEnddate");
				 arrayOfPropertyInfo1[6].setValue(endDateValue);
				 arrayOfPropertyInfo1[7].setName("lcExchangeOperation");
				 arrayOfPropertyInfo1[7].setValue(operationType);
				 arrayOfPropertyInfo1[8].setName("lcDataString");
				 arrayOfPropertyInfo1[8].setValue(Constants.LD_ConStr);
				arrayOfPropertyInfo1[9].setName("lcMenuName");
				arrayOfPropertyInfo1[9].setValue("Form10DB");
				arrayOfPropertyInfo1[10].setName("lcFoStartdate");
				arrayOfPropertyInfo1[10].setValue(Constants.form10FoStDt);
				arrayOfPropertyInfo1[11].setName("lcFoEnddate");
				arrayOfPropertyInfo1[11].setValue(Constants.form10FoEndDt);

				// The reply is handled in the view branch of Responsecheck.
				initiateSerViceCall("getForm10DBDetails", arrayOfPropertyInfo1);

				break;

			default:
				break;

		} 
	}


	// Date picker for the start date
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		// Stores the pick and writes it as DD/MM/YYYY with zero padding; DatePicker months are
		// zero-based, so selectedMonth 2 and selectedDay 5 give 05/03 followed by the year.
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// Check Month and Day for date transfer to field
			if ((month + 1) < 10) {
				String MM = "0" + Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.month + 1);
				String DD = null;
				if (com.obtanex.drawerwithswipetabs.Form10DB.this.day < 10) {
					DD = "0" + Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.day);
				} else {
					DD = Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.day);
				}
				startDateField.setText(DD + "/" + MM + "/" + com.obtanex.drawerwithswipetabs.Form10DB.this.year);
			} else {
				String MM = Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.month + 1);
				String DD = null;
				if (com.obtanex.drawerwithswipetabs.Form10DB.this.day < 10) {
					DD = "0" + Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.day);
				} else {
					DD = Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.day);
				}
				startDateField.setText(DD + "/" + MM + "/" + com.obtanex.drawerwithswipetabs.Form10DB.this.year);
			}
			// Moves focus on to the end date once a start date is chosen.
			endDateField.requestFocus();
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener(){
		// Same formatting for the end date, written to endDateField, without moving focus.
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay)
		{
			yearE = selectedYear;
			monthE = selectedMonth;
			dayE = selectedDay;
			// Check Month and Day for date transfer to field 
			if ((monthE + 1) < 10) {
				String MMm = "0" + Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.monthE + 1);
				String DDd = null;
				if (com.obtanex.drawerwithswipetabs.Form10DB.this.dayE < 10) {
					DDd = "0" + Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.dayE);
				} else {
					DDd = Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.dayE);
				}
				endDateField.setText(DDd + "/" + MMm + "/" + com.obtanex.drawerwithswipetabs.Form10DB.this.yearE);
			} else {
				String MMm = Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.monthE + 1);
				String DDd = null;
				if (com.obtanex.drawerwithswipetabs.Form10DB.this.dayE < 10) {
					DDd = "0" + Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.dayE);
				} else {
					DDd = Integer.toString(com.obtanex.drawerwithswipetabs.Form10DB.this.dayE);
				}
				endDateField.setText(DDd + "/" + MMm + "/" + com.obtanex.drawerwithswipetabs.Form10DB.this.yearE);
			}
		}
	};



	// Shows the main menu as a popup anchored to the given view
	public void showPopup(View v) {
		// The menuss item opens LDMenus with CLEAR_TOP, which removes activities above an existing
		// LDMenus in the task. Every item returns false, leaving further handling to the menu.
		android.widget.PopupMenu popup = new android.widget.PopupMenu(this,v);
		popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.menuss:
						Intent intent = new Intent(com.obtanex.drawerwithswipetabs.Form10DB.this, LDMenus.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						break;


					default:
						break;
				}
				return false;
			}
		});

		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// Clears the menu_main items just inflated and inflates them again with refrr hidden.
		onPrepareOptionsMenu2(popup.getMenu());

		popup.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed; a worker still waiting on the server sees stop and drops
		// its reply, and the cleared file name keeps the next send from carrying it.
		requestStatus = "stop";
		Constants.Filename = "";
	}
}
