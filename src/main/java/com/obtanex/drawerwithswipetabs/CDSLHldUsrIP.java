/*
 * Collects the inputs for a holding report request (a DP/user id, a financial year, a holding date
 * and a closing date) and sends web service calls on background threads. onCreate reads
 * star-separated ids and dates from Constants, decrypting ids with AESUtils. It also fills the
 * year spinner from the XML in Constants.CDSL_Firms and installs two main-thread Handlers. Picking
 * an id in a non-CDSL login calls getHoldingDate, whose reply fills both date fields. Submit
 * builds a GetClientHoldingReport call whose reply reaches the static myHandler, which either
 * stores the report in Constants and opens CDSLHldReport or shows an alert. serviceState, set to
 * "start" before each call and to "stop" in onStop, decides whether a reply is acted on at all.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handles clicks for the submit button and for both date fields through the switch in onClick.
 */
public class CDSLHldUsrIP extends AppCompatActivity  implements View.OnClickListener	{

	/**
	 * Static so the worker thread in initiateSerViceCall can reach it through getServiceHandler.
	 * onDestroy clears it only while it still points at this instance's own handler.
	 */
	private static Handler myHandler;
	/**
	 * This instance's copy of the report-reply handler. onDestroy compares it with myHandler so
	 * that a handler installed by a newer instance is left in place.
	 */
	private Handler ownServiceHandler;
	
	public TextView dpLabel;
	public EditText dpIdField;
	public Spinner finYearSpinner;
	public EditText holdingDateField;
	public EditText closingDateField;
	public ProgressBar progressBar;
	/**
	 * Filled when the form is submitted. clientCode holds the AES-encrypted form of the selected
	 * id after onClick or getHoldingDate runs.
	 */
	public String holdingDate = "", closingDate = "", clientCode = "";
	/**
	 * Start as today's date with Calendar's zero-based month. The date listener later overwrites
	 * them with the picked day and the one-based month number.
	 */
	private int day;
	private int month;
	private int year;
	/**
	 * Closing-date counterparts of day, month and year. They are kept only by
	 * datePickerListenerClosing and onCreateDialog.
	 */
	private int dayClosing;
	private int monthClosing;
	private int yearClosing;
	/**
	 * Ids passed to showDialog; onCreateDialog builds the holding picker for 0 and the closing
	 * picker for 1.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_Closing = 1;
	/**
	 * Set to "start" before each web call and to "stop" in onStop. The worker thread drops any
	 * reply that arrives while it is not "start".
	 */
	public String serviceState = "";
	/**
	 * strstYrs and strendyrs are the two halves of the selected financial year split on "-".
	 * paddedUserId and fullUserId are written only by userid().
	 */
	public String strendyrs,strstYrs,financialYear,paddedUserId,fullUserId;
	/**
	 * Today's day of month as two digits, so the 7th gives "07". The year spinner listener uses it
	 * to build the holding date text.
	 */
	public String dayString = "";
	public Handler handler = null;
	public Handler multidphandler = null;
	/**
	 * Raw list of Combo1 entries, one per CdslFirmdetail node. It backs comboAdapter, and spinner
	 * indexes are used directly as indexes into it.
	 */
	public ArrayList financialYears;
	public CustComboAdapt comboAdapter;
	private Calendar mCalen;
	private Calendar mCalenClosing;
	public Button submitButton;
	public ImageView userPhoto;
	/**
	 * userIds backs dpSpinner. Of the date arrays, only index 0 is read, to prefill the two date
	 * fields.
	 */
	public String[] userIds,holdingDates,closingDates;
	public Spinner dpSpinner;
	public LinearLayout dpEditLayout;

	@Override
	public final   void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Must run before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.cdsl_hld_ip);

		// A non-null bundle means the activity is being recreated. If the static connection string
		// in Constants has been emptied, the app is relaunched instead of showing a form with no
		// session data.
		if (savedInstanceState != null) {
			if (Constants.CDSL_ConStr.isEmpty()) {
				restartApp(

						this

				);
			} else {
				// Only the top task is asked for. If its top activity belongs to another package,
				// the app is restarted as well.
				ActivityManager mngr = (ActivityManager) this

						.getSystemService( Context.ACTIVITY_SERVICE );
				List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks( 1 );
				if (!taskList.isEmpty()) {
					if (!taskList.get( 0 ).topActivity.getPackageName().equals( this.getPackageName() )) {
						restartApp(

								this

						);
					}
				}

			}

		}

		// The holding date fields start at today. Padding is kept only in dayString: parsing "07"
		// back gives 7, so day keeps its plain numeric value.
		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		if( day < 10) {
			dayString = "0"+day;
			day = Integer.valueOf(dayString);
		}
		else
			dayString= String.valueOf(day);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);
		
		// The closing date also starts at today. Both calendars are read at almost the same
		// moment, so reusing dayString yields the same day number.
		mCalenClosing = Calendar.getInstance();
		dayClosing = mCalenClosing.get(Calendar.DAY_OF_MONTH);
		if( dayClosing < 10)
			dayClosing = Integer.valueOf(dayString);
		else 
			String.valueOf(dayClosing);
		monthClosing = mCalenClosing.get(Calendar.MONTH);
		yearClosing = mCalenClosing.get(Calendar.YEAR);
		
		finYearSpinner = (Spinner) findViewById(R.id.ddCDSLFinYrs);
		closingDateField= (EditText) findViewById(R.id.txtCDSLHldClosingDt);
		holdingDateField = (EditText) findViewById(R.id.txtCDSLHldDt);
		submitButton = (Button) findViewById(R.id.btnCDSLHldSbt);
		TextView multiIdLabel = (TextView)findViewById(R.id.mutiid);
		dpSpinner = (Spinner)findViewById(R.id.spnmultidpid);
		progressBar = (ProgressBar) findViewById(R.id.pbCDSLHld);
		dpIdField=(EditText)findViewById(R.id.txtCDSLDpid);
		dpLabel=(TextView)findViewById(R.id.txtDp);
		LinearLayout multiPLayer = (LinearLayout)findViewById(R.id.mutidplayer);
		dpEditLayout = (LinearLayout)findViewById(R.id.llDpEdit);



		// Must follow the lookup of submitButton, because designSettings styles that button.
		designSettings();
		// Tints the indeterminate drawable with the MULTIPLY blend.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);

		holdingDateField.setOnClickListener(this);
		closingDateField.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		try{
			// When more than one entry is stored, dates and encrypted ids are split on "*". For
			// example, "a*b" becomes ["a","b"], and each id is decrypted. Any failure here is
			// swallowed, leaving the arrays as far as they were filled.
			if(Constants.CdslHoldingDate.contains("*")) {
				holdingDates = Constants.CdslHoldingDate.split("\\*");
				closingDates = Constants.CdslClosingDate.split("\\*");
				String arrUserIds[] = Constants.ConCDSLUsrId.split("\\*");
				userIds = new String[arrUserIds.length];
				for (int i = 0; i < arrUserIds.length; i++) {
					userIds[i] = AESUtils.decrypt(arrUserIds[i]);
				}
			}
			else{
				holdingDates = new  String[1];
				closingDates = new String[1];
				userIds = new String[1];
				holdingDates[0] = Constants.CdslHoldingDate;
				closingDates[0] = Constants.CdslClosingDate;
				// A CDSL login uses its stored id as is, without decryption. Other logins still
				// split a starred id list, or decrypt a single id.
				if(Constants.LoginType.equalsIgnoreCase("CDSL"))
				userIds[0] = Constants.ConCDSLUsrId;
				else if (Constants.ConCDSLUsrId.contains("*")){
					String arrUserIds[] =Constants.ConCDSLUsrId.split("\\*");
					userIds = new String[arrUserIds.length];
					for (int i = 0; i < arrUserIds.length; i++) {
						userIds[i] = AESUtils.decrypt(arrUserIds[i]);
					}
				}else
				userIds[0] = AESUtils.decrypt(Constants.ConCDSLUsrId);
			}


		}catch (Exception e)
		{
			e.getMessage();
		}


		// An empty stored date falls back to today's date string from Constants, otherwise the
		// first stored date is shown.
		if (Constants.CdslHoldingDate.isEmpty()) {

			holdingDateField.setText(Constants.ConTodayDate);
		}else
		{
			holdingDateField.setText(holdingDates[0]);
		}
		if (Constants.CdslClosingDate.isEmpty()) {

			closingDateField.setText(Constants.ConTodayDate);
		} else
		{
			closingDateField.setText(closingDates[0]);
		}
		finYearSpinner.setSelection(0);
		// INVISIBLE: the bar keeps its layout space while hidden.
		progressBar.setVisibility(View.INVISIBLE);

		// Tapping the photo opens the profile popup set up at the end of onCreate.
		userPhoto=(ImageView) findViewById(R.id.userPro);
		try{
			// All three branches hide the plain id field and show the spinner filled with userIds.
			// Only the two non-CDSL branches request holding dates on selection. A Spinner
			// normally reports its first selection once laid out, so getHoldingDate also runs for
			// the initial id.
			if (Constants.LoginType.equalsIgnoreCase("CDSL")){
				dpIdField.setVisibility(View.GONE);
				dpLabel.setVisibility(View.GONE);
				// CDSL Username Spinner
				dpSpinner.setVisibility(View.VISIBLE);
				multiIdLabel.setVisibility(View.VISIBLE);
				multiIdLabel.setText("DP ID");
				ArrayAdapter<String> dpadapter = new ArrayAdapter<String>(CDSLHldUsrIP.this, R.layout.custom_sdpinner_item, userIds);
				dpadapter.setDropDownViewResource(R.layout.spinner_item);
				dpSpinner.setAdapter(dpadapter);
				dpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int stdMntIndx, long stdIndx) {
						dpSpinner.setSelection(stdMntIndx);
						String dpusrid = (String) dpSpinner.getSelectedItem();

					}



					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});

			}else {
				// With no DP user name, the edit row also gets full-width, wrap-height params with
				// zero margins, and the label keeps its layout text.
				if (Constants.Dpusername.isEmpty()) {
					dpIdField.setVisibility(View.GONE);
					dpLabel.setVisibility(View.GONE);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0, 0);
					dpEditLayout.setLayoutParams(layoutParams);
					// CDSL Username Spinner
					dpSpinner.setVisibility(View.VISIBLE);
					multiIdLabel.setVisibility(View.VISIBLE);
					ArrayAdapter<String> dpadapter = new ArrayAdapter<String>(CDSLHldUsrIP.this, R.layout.custom_sdpinner_item, userIds);
					dpadapter.setDropDownViewResource(R.layout.spinner_item);
					dpSpinner.setAdapter(dpadapter);
					dpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int stdMntIndx, long stdIndx) {
							dpSpinner.setSelection(stdMntIndx);
							String dpusrid = (String) dpSpinner.getSelectedItem();
							getHoldingDate();

						}



						@Override
						public void onNothingSelected(AdapterView<?> adapterView) {

						}
					});

				} else {
					dpIdField.setVisibility(View.GONE);
					dpLabel.setVisibility(View.GONE);
					// CDSL Username Spinner
					dpSpinner.setVisibility(View.VISIBLE);
					multiIdLabel.setVisibility(View.VISIBLE);
					multiIdLabel.setText("DP ID");
					ArrayAdapter<String> dpadapter = new ArrayAdapter<String>(CDSLHldUsrIP.this, R.layout.custom_sdpinner_item, userIds);
					dpadapter.setDropDownViewResource(R.layout.spinner_item);
					dpSpinner.setAdapter(dpadapter);
					dpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int stdMntIndx, long stdIndx) {
							dpSpinner.setSelection(stdMntIndx);
							String dpusrid = (String) dpSpinner.getSelectedItem();
							getHoldingDate();

						}


						@Override
						public void onNothingSelected(AdapterView<?> adapterView) {

						}
					});


				}
			}
		}catch (Exception e)
		{
			e.getMessage();
		}

		// Created on the main thread in onCreate, so its messages run there. It handles
		// GetClientHoldingReport replies and first re-enables the controls that submit disabled,
		// whatever the reply.
		myHandler = ownServiceHandler = new Handler() { 
	        public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					finYearSpinner.setEnabled(true);
					holdingDateField.setEnabled(true);
					submitButton.setEnabled(true);
					dpSpinner.setEnabled(true);
					userPhoto.setEnabled(true);
					progressBar.setVisibility(View.GONE);
					String finalMessage = msg.obj.toString();	
					 // These four transport failures (an exact HTTP 500 message, a blank reply, a
					 // timeout or an unresolved host) all get the same fixed "service unavailable"
					 // alert rather than the raw text.
					 if (msg.obj.toString().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.obj.toString().trim().equals("") 
								|| msg.obj.toString().trim().equals("java.net.SocketTimeoutException") || msg.obj.toString().trim().contains("No address associated with hostname")) {
							 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								 @Override
								 public void run() {
									 AlertDialog dlgAlert = AppUtils.createAlertDialog(new AlertDialog.Builder(CDSLHldUsrIP.this, R.style.MyAlertDialogTheme), "Alert Dialog", false,
											 "The service is unavailable.Please contact head office", R.drawable.spam);
									 dlgAlert.setButton("OK", new DialogInterface.OnClickListener() {
										 public void onClick(DialogInterface dialog, int whichButton){
											 finYearSpinner.setEnabled(true);
											 holdingDateField.setEnabled(true);
											 submitButton.setEnabled(true);
											 dpSpinner.setEnabled(true);
											 userPhoto.setEnabled(true);
											 progressBar.setVisibility(View.INVISIBLE);
										 }
									 }); dlgAlert.show();
								 }
							 }, 10);

							
			        } else {
						// A reply of the form "99~a~R~T" is a success: field 2, "R", becomes the
						// report and field 3, "T", the total. The -1 limit keeps empty trailing
						// fields, so "99~a~~" still yields four fields.
						if (finalMessage.startsWith("99~"))
						{
							progressBar.setVisibility(View.INVISIBLE);
							String arrTemp[] = msg.obj.toString().split("\\~",-1);
							Constants.ConCDSLHldReport=arrTemp[2];
							Constants.CdslHoldingTotal=arrTemp[3];

							// onBackPressed sets "Stop" and submit sets "Start", so a reply that
							// arrives after the user has backed out does not open the report
							// screen.
							if(!Constants.Cdsltxtpar.equals("Stop")) {
								Intent i = new Intent();
								i.setClass(CDSLHldUsrIP.this, CDSLHldReport.class);
								startActivity(i);

							}



						}else {
			        		// Any other reply text is shown as the message of an alert, and its OK
			        		// button restores the controls.
			        		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(CDSLHldUsrIP.this, R.style.MyAlertDialogTheme), "Alert Dialog", false);
									alertDialog.setMessage(finalMessage);
									alertDialog.setIcon(R.drawable.spam);
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() { @Override
									public void onClick(DialogInterface dialog, int id)
									{
										finYearSpinner.setEnabled(true);
										holdingDateField.setEnabled(true);
										submitButton.setEnabled(true);
										dpSpinner.setEnabled(true);
										userPhoto.setEnabled(true);
										progressBar.setVisibility(View.INVISIBLE);
									}
									});
									alertDialog.show();
								}
							}, 10);
			        	}
					}
				} catch (NullPointerException e) {
					// Reached when msg.obj is null. Only the progress bar is hidden.
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				}
				catch (Exception e){
					// Reached when, for example, a "99~" reply has fewer than four fields (index
					// out of bounds). No report is stored.
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				}

			}
		};
		// Fills the year spinner once message 1 arrives. The message is only handled after
		// onCreate returns, so the listener installed by firstCombo replaces the one set near the
		// end of onCreate.
		handler = new Handler() { 
	        public void handleMessage(Message msg) {
	        	try {
	        	if(msg.what == 1)
				{
					comboAdapter = new CustComboAdapt(CDSLHldUsrIP.this, financialYears);
					finYearSpinner.setAdapter(comboAdapter);
					initFirstCombo(CDSLHldUsrIP.this);
				}
	        	}
	        	catch (NullPointerException e) {
	        		MyApplication.getInstance().trackException(e);
	        		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);

						}
					}, 100);
	        	}
	        	catch (Exception e) {
	        		MyApplication.getInstance().trackException(e);
	        		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);

						}
					}, 100);
	        	}
	    	}
	    };
    	try {
		    	// Each CdslFirmdetail element adds one Combo1 holding its CFINANCIALYEAR text.
		    	// With no such elements, the spinner is disabled and financialYear stays null in
		    	// any later request.
		    	String xmldata= Constants.CDSL_Firms;
		    	XMLDOMParser parser = new XMLDOMParser();
		        Document doc = parser.getDocument(new ByteArrayInputStream(xmldata.getBytes()));
		        NodeList nodeList = doc.getElementsByTagName("CdslFirmdetail");				        	
		        financialYears = new  ArrayList();
				if (nodeList.getLength() != 0)
				{
					for (int i = 0; i < nodeList.getLength(); i++) 
					{
						Combo1 objCombo=new Combo1();
						Element e = (Element) nodeList.item(i);
						objCombo.setExch(parser.getValue(e, "CFINANCIALYEAR"));
						financialYears.add(objCombo);					    		     						    					
					}							    				        	
					// Fill the financial year spinner on the handler
					handler.sendEmptyMessage(1);				
				}
				else 
				{
					finYearSpinner.setEnabled(false);				
				}
		    			    	
    	} catch(NullPointerException e){
    		MyApplication.getInstance().trackException(e);
    		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);

				}
			}, 100);
    	}
    	catch (Exception e) {
    		MyApplication.getInstance().trackException(e);
    		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);

				}
			}, 100);
    	}
    	// Splits a year such as "S-E" into strstYrs "S" and strendyrs "E" and rewrites the holding
    	// date text with the start year. A value without "-" throws at index 1 and is caught
    	// below.
    	finYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> adapter, View view, int index, long lnIndex)
			{
    			try{
					comboAdapter.getItem(index);
					Combo1 objCombo= (Combo1)financialYears.get(index);
					financialYear = objCombo.getExc().toString();					 
					String arrTempYears[] = financialYear.split("\\-",-1);
					strstYrs=arrTempYears[0];
					strendyrs=arrTempYears[1];
					holdingDateField.setText(dayString+"/"+month+"/"+strstYrs);
				} catch (Exception e) {		
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);

						}
					}, 100);
				}
			}
			
			public void onNothingSelected(AdapterView<?> adapter) {}		
		});	
    	
    	// Inflates the profile menu into a popup and then runs onPrepareOptionsMenu on it, which
    	// rebuilds the menu and sets the welcome title.
    	userPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 PopupMenu popupMenu = new PopupMenu(CDSLHldUsrIP.this,v);
		         popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
		         onPrepareOptionsMenu(popupMenu.getMenu());
		         popupMenu.show();
			}
		});
	}

	/**
	 * FLAG_SECURE makes the system treat the window as secure, blocking screenshots and display of
	 * its content on non-secure displays.
	 */
	private void tapJacking()
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}


	private static void killCurrentProcess() {

		AppUtils.exitProcess(10);
	}

	/**
	 * Relaunches the package's launcher activity, clearing activities above it, and then ends the
	 * process. The launch is requested before the exit so the request is handed over first. If the
	 * package has no launch intent, nothing happens.
	 */
	public static void restartApp(Context c)

	{
		PackageManager pm = c.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(c.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			c.startActivity(intent);
			killCurrentProcess();
		}
	}


	/**
	 * Static bridge so the anonymous Handler can reach the private firstCombo of the given
	 * activity.
	 */
	public static void initFirstCombo(CDSLHldUsrIP h) {
		h.firstCombo();
	}

	
	/**
	 * Chooses the light or dark colour sets from Constants by the dark-mode flag. The same
	 * gradient direction is passed in both cases.
	 */
	private void designSettings()
	{
		if(!Constants.isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
					Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

			AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor
					, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
		}else{

			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
					Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

			AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor
					, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
		}
	}
	
	/**
	 * Replaces the year spinner listener. Each selection sets financialYear and its two halves,
	 * then resets month to today's one-based month number. For March, Calendar gives 2, the "03"
	 * string is built and parsing it leaves 3. An exception hides the progress bar.
	 */
	private void firstCombo()
	{		 	
		finYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			@Override			
			public void onItemSelected(AdapterView<?> adapter, View view, int index, long lnIndex) {	
				try {													
					comboAdapter.getItem(index);
					Combo1 objCombo= (Combo1)financialYears.get(index);
					financialYear = objCombo.getExc().toString();					 
					String arrTempYears[] = financialYear.split("\\-",-1);
					strstYrs=arrTempYears[0];
					strendyrs=arrTempYears[1];		 
					month = mCalen.get(Calendar.MONTH);					
					if((month+1) < 10)
					{
						String monthString = "0"+Integer.toString((month+1));
						month=Integer.parseInt(monthString);						
					}
					else
					{
						String monthString = String.valueOf((month+1));
					}			
				} catch (Exception e) {		
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				} 
			} 			 
			public void onNothingSelected(AdapterView<?> arg0) { }	 
		});  
	 } 
	
	
	
	/**
	 * Static accessors over the date fields of a given instance. The two date listeners read and
	 * write through them.
	 */
	public static int getMonth(CDSLHldUsrIP h) {
		return h.month;
	}
	
	public static void setMonth(CDSLHldUsrIP h, int m) {
		h.month = m;
	}
	
	public static Calendar getCalendar(CDSLHldUsrIP h) {
		return h.mCalen;
	}
	
	public static int getYear(CDSLHldUsrIP h) {
		return h.year;
	}
	
	public static void setYear(CDSLHldUsrIP h, int y) {
		h.year = y;
	}
	
	public static int getDay(CDSLHldUsrIP h) {
		return h.day;
	}
	
	public static void setDay(CDSLHldUsrIP h, int d) {
		h.day = d;
	}
	
	public static int getYearClosing(CDSLHldUsrIP h) {
		return h.yearClosing;
	}
	
	public static void setYearClosing(CDSLHldUsrIP h, int y) {
		h.yearClosing = y;
	}
	
	public static int getMonthClosing(CDSLHldUsrIP h) {
		return h.monthClosing;
	}
	
	public static void setMonthClosing(CDSLHldUsrIP h, int m) {
		h.monthClosing = m;
	}
	
	public static int getDayClosing(CDSLHldUsrIP h) {
		return h.dayClosing;
	}
	
	public static void setDayClosing(CDSLHldUsrIP h, int d) {
		h.dayClosing = d;
	}
	
	/**
	 * Returns null once the owning activity is destroyed. The sendMessage call in the worker then
	 * throws, and the worker's catch block handles it.
	 */
	public static Handler getServiceHandler() { 
		return myHandler; 
	}

	/**
	 * showDialog calls this once per id and the Activity reuses the returned dialog afterwards.
	 * Both pickers are capped at the current moment through setMaxDate, so future dates cannot be
	 * picked.
	 */
	@Override
	public final  Dialog onCreateDialog(int datePickerId) {
			if(datePickerId == DATE_PICKER_ID)
			{
				try	{
					DatePickerDialog dlgDatePicker = new DatePickerDialog(this, datePickerListener, year, month, day);
					dlgDatePicker.getDatePicker().setMaxDate(new Date().getTime());
					return dlgDatePicker;
				} catch(NullPointerException e){
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				} 
				catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				}
			}else if(datePickerId != DATE_PICKER_ID_Closing)
			{
				return null;
			}
			try	{
				DatePickerDialog dlgDatePickerClosing = new DatePickerDialog(this, datePickerListenerClosing, yearClosing, monthClosing, dayClosing);
				dlgDatePickerClosing.getDatePicker().setMaxDate(new Date().getTime());
				return dlgDatePickerClosing;
			} catch(NullPointerException e){
				MyApplication.getInstance().trackException(e);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 100);
			} 
			catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 100);
			}
		return null;
	} 
	
	/**
	 * Writes the picked date as dd/mm/yyyy, padding day and month below 10. For the 5th of March,
	 * selectedMonth is 2: month+1 is 3 and day 5 is at most 9, so the third branch shows "05/03/"
	 * plus the year and stores day 5 and month 3. The local dayString shadows the field of the
	 * same name and leaves it unchanged.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {				
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			setYear(CDSLHldUsrIP.this, selectedYear);
			setMonth(CDSLHldUsrIP.this, selectedMonth);
			setDay(CDSLHldUsrIP.this, selectedDay);		 
			if(((getMonth(CDSLHldUsrIP.this)+1) < 10) && (getDay(CDSLHldUsrIP.this) > 9)){
				String monthString = "0"+Integer.toString((getMonth(CDSLHldUsrIP.this)+1));
				setMonth(CDSLHldUsrIP.this, Integer.parseInt(monthString));							 
				holdingDateField.setText(getDay(CDSLHldUsrIP.this)+"/"+monthString+"/"+getYear(CDSLHldUsrIP.this)); 
			}
			else if(((getMonth(CDSLHldUsrIP.this)+1) >= 10) && (getDay(CDSLHldUsrIP.this) > 9))
			{
				String monthString = String.valueOf((getMonth(CDSLHldUsrIP.this)+1));
				setMonth(CDSLHldUsrIP.this, Integer.parseInt(monthString));
				 holdingDateField.setText(getDay(CDSLHldUsrIP.this)+"/"+monthString +"/" +getYear(CDSLHldUsrIP.this));
			}
			else if(((getMonth(CDSLHldUsrIP.this)+1) < 10) && (getDay(CDSLHldUsrIP.this) <= 9))
			{		 
				String dayString = "0"+Integer.toString((getDay(CDSLHldUsrIP.this)));
				String monthString = "0"+Integer.toString((getMonth(CDSLHldUsrIP.this)+1));
				setDay(CDSLHldUsrIP.this, Integer.parseInt(dayString));
				setMonth(CDSLHldUsrIP.this, Integer.parseInt(monthString));
				holdingDateField.setText(dayString+"/"+monthString+"/"+getYear(CDSLHldUsrIP.this));
			} 
			else if(((getMonth(CDSLHldUsrIP.this)+1) >= 10) && (getDay(CDSLHldUsrIP.this) <= 9)) 
			{		 
				String dayString = "0"+Integer.toString((getDay(CDSLHldUsrIP.this)));
				setDay(CDSLHldUsrIP.this, Integer.parseInt(dayString));
				String monthString = String.valueOf((getMonth(CDSLHldUsrIP.this)+1));
				setMonth(CDSLHldUsrIP.this, Integer.parseInt(monthString));
				holdingDateField.setText(dayString+"/"+monthString+"/"+getYear(CDSLHldUsrIP.this));
			} 
		} 	 
	}; 
	
	/**
	 * Same four-way padding as the holding listener, applied to the closing fields. For the 12th
	 * of October (selectedMonth 9), the second branch shows "12/10/" plus the year and stores
	 * month 10.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerClosing = new DatePickerDialog.OnDateSetListener() {
		 
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			// setting date selected by user																								
			setYearClosing(CDSLHldUsrIP.this, selectedYear);
			setMonthClosing(CDSLHldUsrIP.this, selectedMonth);
			setDayClosing(CDSLHldUsrIP.this, selectedDay);							
			 // set selected date into text view
			if(((getMonthClosing(CDSLHldUsrIP.this)+1) < 10) && (getDayClosing(CDSLHldUsrIP.this) > 9))
			{
				String monthString = "0"+Integer.toString((getMonthClosing(CDSLHldUsrIP.this)+1));
				setMonthClosing(CDSLHldUsrIP.this, Integer.parseInt(monthString));				
				closingDateField.setText(getDayClosing(CDSLHldUsrIP.this)+"/"+monthString+"/"+getYearClosing(CDSLHldUsrIP.this)); 
			}
			else if(((getMonthClosing(CDSLHldUsrIP.this)+1) >= 10) && (getDayClosing(CDSLHldUsrIP.this) > 9))
			{
				String monthString = String.valueOf((getMonthClosing(CDSLHldUsrIP.this)+1));
				 setMonthClosing(CDSLHldUsrIP.this, Integer.parseInt(monthString));
				 closingDateField.setText(getDayClosing(CDSLHldUsrIP.this)+"/"+monthString+"/" +getYearClosing(CDSLHldUsrIP.this));
			}
			else if(((getMonthClosing(CDSLHldUsrIP.this)+1) < 10) && (getDayClosing(CDSLHldUsrIP.this) <= 9))
			{		 
				String dayString = "0"+Integer.toString((getDayClosing(CDSLHldUsrIP.this)));
				String monthString = "0"+Integer.toString((getMonthClosing(CDSLHldUsrIP.this)+1));
				setDayClosing(CDSLHldUsrIP.this, Integer.parseInt(dayString));
				setMonthClosing(CDSLHldUsrIP.this, Integer.parseInt(monthString));
				closingDateField.setText(dayString+"/"+monthString+"/"+getYearClosing(CDSLHldUsrIP.this));
			} 
			else if(((getMonthClosing(CDSLHldUsrIP.this)+1) >= 10) && (getDayClosing(CDSLHldUsrIP.this) <= 9)) 
			{		 
				String dayString = "0"+Integer.toString((getDayClosing(CDSLHldUsrIP.this)));
				setDayClosing(CDSLHldUsrIP.this, Integer.parseInt(dayString));
				String monthString = String.valueOf((getMonthClosing(CDSLHldUsrIP.this)+1));
				setMonthClosing(CDSLHldUsrIP.this, Integer.parseInt(monthString));
				closingDateField.setText(dayString+"/"+monthString+"/"+getYearClosing(CDSLHldUsrIP.this));
			} 
		} 	 
	}; 
	
	/**
	 * Submit marks Cdsltxtpar "Start" so a successful reply may open the report. It encrypts the
	 * selected id and disables the inputs until the reply handler or onStop re-enables them. An
	 * empty spinner or an encryption failure is caught, and the user gets a toast.
	 */
	@Override public void onClick(View view) { 
		switch (view.getId()) {
			case R.id.btnCDSLHldSbt:
				try
				{

					Constants.Cdsltxtpar = "Start";
					clientCode = dpSpinner.getSelectedItem().toString().trim();
					clientCode = AESUtils.encrypt(clientCode).trim();
					progressBar.setVisibility(View.VISIBLE);
					holdingDate = ((EditText) findViewById(R.id.txtCDSLHldDt)).getText().toString().trim();
					closingDate = ((EditText) findViewById(R.id.txtCDSLHldClosingDt)).getText().toString().trim();


					finYearSpinner.setEnabled(false);
					holdingDateField.setEnabled(false);
					submitButton.setEnabled(false);
					dpSpinner.setEnabled(false);
					userPhoto.setEnabled(false);


					serviceState = "start";


					PropertyInfo propLoginName = new PropertyInfo();
					PropertyInfo propPassword = new PropertyInfo();
					PropertyInfo propFirmNumber = new PropertyInfo();
					PropertyInfo propHoldingDate = new PropertyInfo();
					PropertyInfo propShowValue = new PropertyInfo();
					PropertyInfo propClientCode = new PropertyInfo();
					PropertyInfo propCdslFinYr = new PropertyInfo();
					PropertyInfo propbGeneratePdf = new PropertyInfo();
					PropertyInfo propVisibleStatus = new PropertyInfo();
					PropertyInfo propClosingDate = new PropertyInfo();
					PropertyInfo propLDUSERCODE = new PropertyInfo();

					propLoginName.setName("p_LoginName");
					propLoginName.setValue(Constants.CdslDatabaseId);
					propPassword.setName("p_Password");
					propPassword.setValue(Constants.CdslDatabasePwd);
					propFirmNumber.setName("p_nfirmnumber");
					propFirmNumber.setValue(Constants.ConCDSLFirmNo);
					propHoldingDate.setName("p_cHoldingdate");
					propHoldingDate.setValue(holdingDate);
					propShowValue.setName("p_bShowValue");
					propShowValue.setValue(true);
					propClientCode.setName("p_cClientCode");
					propClientCode.setValue(clientCode);
					// Saved as holding|client|year|closing. For example, dates "h" and "c",
					// encrypted id "k" and year "y" give "h|k|y|c", with a null year written as
					// "null".
					Constants.RefreshPara = holdingDate + "|" + clientCode + "|" + financialYear + "|" + closingDate;
					propCdslFinYr.setName("p_cFinancialyear");
					propCdslFinYr.setValue(financialYear);
					propbGeneratePdf.setName("lbGeneratePdf");
					propbGeneratePdf.setValue(false);
					propVisibleStatus.setName("lcMenuName");
					propVisibleStatus.setValue("CDSL Holding Report");
					propClosingDate.setName("lcClosingDate");
					propClosingDate.setValue(closingDate);
					propLDUSERCODE.setName("tcLdClientcode");
					// With no LD user id, the encrypted literal "CDSL" is sent in its place.
					// getHoldingDate applies the same rule.
					if(!(Constants.LD_UID.isEmpty())) {

						propLDUSERCODE.setValue(Constants.LD_UID);
					}else{
						String proVal= AESUtils.encrypt("CDSL");
						propLDUSERCODE.setValue(proVal);
					}

					// The eleven properties go to the service in this order. The reply is routed
					// to myHandler because the method name is not GetHoldingDate.
					initiateSerViceCall("GetClientHoldingReport", new PropertyInfo[]{propLoginName, propPassword, propFirmNumber, propHoldingDate
							, propShowValue, propClientCode, propCdslFinYr, propbGeneratePdf, propVisibleStatus,propClosingDate, propLDUSERCODE});

				}catch (Exception e)
				{
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
					Toast.makeText(this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
				}
				break;			
			// Both date fields open their pickers on tap instead of being typed into.
			case R.id.txtCDSLHldDt : 
				showDialog(DATE_PICKER_ID);
				break; 
			case R.id.txtCDSLHldClosingDt : 
				showDialog(DATE_PICKER_ID_Closing);
				break; 
						
			default: 
				break; 
		} 
	} 
	/**
	 * Requests the stored holding and closing dates for the selected id, with today's date as the
	 * login date. The worker thread writes the reply straight into the two date fields. Failures
	 * before the call are swallowed and the progress bar stays visible.
	 */
	public void getHoldingDate()
	{
		try {
			serviceState = "start";
			progressBar.setVisibility(View.VISIBLE);
			PropertyInfo propLoginName = new PropertyInfo();
			PropertyInfo propPassword = new PropertyInfo();
			PropertyInfo propFirmNumber = new PropertyInfo();
			PropertyInfo propClientCode = new PropertyInfo();
			PropertyInfo propLDUSERCODE = new PropertyInfo();
			PropertyInfo propDate = new PropertyInfo();


			propLoginName.setName("p_LoginName");
			propLoginName.setValue(Constants.CdslDatabaseId);
			propPassword.setName("p_Password");
			propPassword.setValue(Constants.CdslDatabasePwd);
			propFirmNumber.setName("p_nfirmnumber");
			propFirmNumber.setValue(Constants.ConCDSLFirmNo);

			clientCode = dpSpinner.getSelectedItem().toString().trim();
			propClientCode.setName("p_cClientCode");
			clientCode = AESUtils.encrypt(clientCode).trim();
			propClientCode.setValue(clientCode);
			propDate.setName("dLogindate");
			propDate.setValue(Constants.ConTodayDate);
			propLDUSERCODE.setName("tcLdClientcode");
			propLDUSERCODE.setValue(Constants.LD_UID);
			if(!(Constants.LD_UID.isEmpty())) {

				propLDUSERCODE.setValue(Constants.LD_UID);
			}else{
				String proVal= AESUtils.encrypt("CDSL");
				propLDUSERCODE.setValue(proVal);
			}
			PropertyInfo[] propertyInfo = new PropertyInfo[]{propLoginName, propPassword, propFirmNumber, propClientCode,  propDate, propLDUSERCODE};
			Log.d("Cdsl holding parameters", propertyInfo.toString());
			initiateSerViceCall("GetHoldingDate", propertyInfo);
		}catch (Exception e)
		{
			e.getMessage();
		}

	}

	// Runs the web service call on a background thread; holding dates are shown directly, other replies go to myHandler
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties)
	{
		// Each call gets its own thread, and callWebService blocks there. Nothing cancels earlier
		// threads, so replies are applied in the order they arrive, not the order they were
		// requested.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String response = AndroidUtils.callWebService(methodName, properties);
					// A reply that arrives after onStop is discarded. onStop has already restored
					// the controls and hidden the progress bar.
					if (serviceState.equalsIgnoreCase("start")) {
						// A reply with the session-expired prefix goes to sessionAlert and is not
						// shown as a report or as dates.
						if (response.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(CDSLHldUsrIP.this);
						} else if (methodName.equalsIgnoreCase("GetHoldingDate")) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									// A GetHoldingDate reply must contain a "~" followed by at
									// least three "|"-separated fields. For "x~a|b|c", the closing
									// date becomes "b" and the holding date becomes "c". A shorter
									// reply is caught here and the dates are left as they were.
									try {
										String arrDates[] = response.split("\\~")[1].split("\\|");
										holdingDateField.setText(arrDates[2]);
										closingDateField.setText(arrDates[1]);
									} catch (Exception e) {
										MyApplication.getInstance().trackException(e);
									}
									progressBar.setVisibility(View.INVISIBLE);
								}
							}, 100);
						} else {
							// Report replies travel as Message.obj to the static handler, which
							// runs them on the main thread.
							Message message = new Message();
							message.obj = response;
							getServiceHandler().sendMessage(message);
						}
					}
				} catch (Exception e) {
					// The worker's failure path records the exception and hides the progress bar
					// on the main thread.
					try {
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
					} catch (NullPointerException e1) {
						MyApplication.getInstance().trackException(e1);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
					} catch (Exception e1) {
						MyApplication.getInstance().trackException(e1);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
					}
				}
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// The "Stop" marker is read by myHandler, so a report reply still in flight does not open
		// CDSLHldReport.
		super.onBackPressed();
		Constants.Cdsltxtpar = "Stop";
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only clears the shared handler if it is still this instance's. A newer instance that
		// already replaced it keeps working.
		if (myHandler == ownServiceHandler) {
			myHandler = null;
		}
		this.finish();
	}
	
	@Override 
	public final void onSaveInstanceState(Bundle savedInstanceState) 
	{		
		super.onSaveInstanceState(savedInstanceState);        
		// Any saved bundle makes the next onCreate run its restart checks.
		savedInstanceState.putString("textValue", "App getting crashed");    
	} 
	
	/**
	 * Marks replies as unwanted and puts the form back into its editable state, so returning to
	 * the screen never finds it locked.
	 */
	@Override public void onStop() { 
		super.onStop(); 
		serviceState = "stop"; 
		finYearSpinner.setEnabled(true);
		holdingDateField.setEnabled(true);
		submitButton.setEnabled(true);
		dpSpinner.setEnabled(true);
		userPhoto.setEnabled(true);
		progressBar.setVisibility(View.INVISIBLE);
	}


	/**
	 * Called for the options menu and for the photo popup. Each time it clears and re-inflates the
	 * menu and sets the welcome title. The multi-DP branch needs at least two entries in
	 * MultiDPData2.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// MultiDPData2 holds the DP names of a multi-DP CDSL login only.
		if (Constants.LoginType.equalsIgnoreCase("CDSL") && Constants.Mutlicdsldpid.equals("Y")) {
			menu.clear();
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.user_profile, menu);
			MenuItem userName = menu.findItem(R.id.userInfo);
			String user = "Welcome " + Constants.MultiDPData2[1].trim();
			userName.setTitle(user);

		} else {

			menu.clear();
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.user_profile, menu);
			MenuItem userName = menu.findItem(R.id.userInfo);
			String user = "Welcome " + Constants.UserName;
			userName.setTitle(user);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Left-pads dpusrid with zeros to eight characters, then prefixes "120" and
	 * Constants.ConCDSLDPID. For example, "123" becomes "00000123", and with a DP id "D" the
	 * result is "120D00000123". The result is stored in both paddedUserId and fullUserId.
	 */
	public String userid(Integer s, String dpusrid) {
		Integer len = dpusrid.length();

		try {
			switch (len) {
				case 1:
					paddedUserId = "0000000" + dpusrid;
					break;
				case 2:
					paddedUserId = "000000" + dpusrid;
					break;
				case 3:
					paddedUserId = "00000" + dpusrid;
					break;
				case 4:
					paddedUserId = "0000" + dpusrid;
					break;
				case 5:
					paddedUserId = "000" + dpusrid;
					break;
				case 6:
					paddedUserId = "00" + dpusrid;
					break;
				case 7:
					paddedUserId = "0" + dpusrid;
					break;
				case 8:
					paddedUserId = dpusrid;
					break;
				// For a length of 0 or above 8, paddedUserId keeps whatever it held before
				// (initially null, which the concatenation below renders as "null"), and a result
				// is still returned.
				default:
					// Display message when user enters invalid user ID length
					Toast.makeText(CDSLHldUsrIP.this, "Please Enter Valid User ID..", Toast.LENGTH_LONG).show();
			}
			fullUserId = paddedUserId = "120" + Constants.ConCDSLDPID + paddedUserId;

		}
		catch (Exception e){
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);

				}
			}, 100);
		}
		return fullUserId;
	}
}
