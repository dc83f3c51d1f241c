/*
 * Lets the user pick a transaction date and an ordering (by time or by scrip name), then requests
 * the matching trades from the displaytrades web method on a background thread. fileHandler posts
 * UI work to the main looper. Failures and ordinary replies become alerts. A "99~" reply stores
 * its fourth field in Constants.ConNCSReport and opens NCSTradesReports or NDSTradesReports,
 * chosen by Constants.TradeMenuName. tradeStatus, set to "start" on submit and to "stop" in
 * onStop, decides whether a reply is handled at all. Constants.Cdsltxtpar, set to "Stop" on back
 * press, keeps a pending report from opening.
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
import android.view.Window;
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
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class NTradesUI extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * Today's calendar fields, read in onCreate and used as the date picker's initial selection;
	 * month stays zero-based as Calendar gives it.
	 */
	private int year;
	private int month;
	private int day;
	private Calendar mCalen;
	/**
	 * Dialog id handled by onCreateDialog; showDialog(DATE_PICKER_ID) from the date field opens
	 * the picker.
	 */
	private static final int DATE_PICKER_ID = 0;
     public String orderType;
     public String txnDate;
     /**
      * Set to "start" by each submit and to "stop" by onStop; the worker thread drops its reply
      * unless the value still equals "start".
      */
     public String tradeStatus="";
     public String selector;
     public TextView titleView;
     public Button submitButton;
     public EditText dateField;
     public ProgressBar progressBar;
     public ImageView profileImage;     
     public Spinner exchangeSpinner;
     public PropertyInfo[] soapParams;
     /**
      * Spinner labels; "Scrip Name" is sent as "Scrip" and "Time" is sent unchanged.
      */
     public final String[] spinnerItems = {"Time", "Scrip Name"};

		
	/**
	 * Paints the parent layout and the submit button with the light or dark three-colour gradients
	 * from Constants, chosen by isDarkMOdeOn, at angle 270; it must run after submitButton has
	 * been looked up.
	 */
	private void designSettings() {
		if (!Constants.isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
					Constants.lightthemeStartColor, Constants.lightthemeMiddleColor,
					Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor,
					Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor,
					Constants.lightbuttonColor);
		} else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
					Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,
					Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor,
					Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor,
					Constants.darkbuttonColor);
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ncstrades_ui);
		// All setup shares one try, so an exception partway through skips every remaining step,
		// including attaching the submit listener.
		try{
		// On recreation from a saved bundle, an empty LD_UID or a foreign top task restarts the
		// app, since static values may have been lost.
		if ( null != savedInstanceState ) {
			if( Constants.LD_UID.isEmpty() ) {
				restartApp( this );
			}
			else {
				ActivityManager am = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
				List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks( 1 );
				if ( ! taskList.isEmpty() ) {
					ActivityManager.RunningTaskInfo runningTaskInfo = taskList.get( 0 );
					if ( ! runningTaskInfo.topActivity.getPackageName().equals( getPackageName() ) ) {
						restartApp( this );
					}
				}
			}
		}
		titleView=(TextView)findViewById(R.id.toolbar_title);
		// Any TradeMenuName other than "Cash" is titled as derivative trades, which matches the
		// report screen chosen later in fileHandler.
		if(Constants.TradeMenuName.equals("Cash")){
			titleView.setText("Cash Trades");
		}
		else{
			titleView.setText("Derivative Trades");	
		}dateField = (EditText) findViewById(R.id.txtTxnDt);
	    exchangeSpinner = (Spinner) findViewById(R.id.ddExch);
	    progressBar = (ProgressBar)findViewById(R.id.pbNCST);
	    profileImage=(ImageView)findViewById(R.id.userPro);
	    submitButton = (Button) findViewById(R.id.btnSubmit);
	    
	    designSettings();
	    profileImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupMenu pm = new PopupMenu(NTradesUI.this,v);
			   MenuInflater inflater = pm.getMenuInflater();
			   inflater.inflate(R.menu.user_profile, pm.getMenu());
			  onPrepareOptionsMenu(pm.getMenu());
			   pm.show();	
				
			} });
	    
	    progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255,225), PorterDuff.Mode.MULTIPLY);
		// Get Current Date	
		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);		
		// The field text comes from Constants.ConTodayDate, not from mCalen; only the picker's
		// starting date comes from the fields read above.
		dateField.setText(Constants.ConTodayDate);
		// Show DatePicker on OnClick
		dateField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {showDialog(DATE_PICKER_ID);}
		});
	    
		// Set items to the spinner
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerItems);
		exchangeSpinner.setAdapter(adapter);

		// Set onClickListener for submit button
		submitButton.setOnClickListener(this);
		}catch(Exception e){
			e.getMessage();
		}
		}

	@Override
	public final Dialog onCreateDialog(int id) {
		switch (id) {
		// The picker is built from the day, month and year saved in onCreate; any other id yields
		// null.
		case DATE_PICKER_ID:
			// Open the datepicker dialog
			DatePickerDialog dp = new DatePickerDialog(this, datepickerlistner, year, month, day);
		AppUtils.configureDatePicker(dp
					.getDatePicker());
			
			return dp;

		}
		return null;}
	private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// DatePicker months run from 0 to 11, so one is added. Each branch pads a day or month
			// below 10 with a leading zero to give dd/MM/yyyy. For example, selectedDay 7 and
			// selectedMonth 10 give "07/11/" followed by the year.
			Integer monthInt=selectedMonth+1;
			if(selectedDay<10 && monthInt<10)
				dateField.setText("0"+selectedDay+"/0"+(monthInt)+"/"+selectedYear);
			else if(selectedDay>=10 && monthInt<10)
				dateField.setText(selectedDay+"/0"+(monthInt)+"/"+selectedYear);
			else if(selectedDay<10 && monthInt>=10)
				dateField.setText("0"+selectedDay+"/"+(monthInt)+"/"+selectedYear);
			else
				dateField.setText(selectedDay+"/"+(monthInt)+"/"+selectedYear);
		}};
	@Override
	public void onClick(View button){
		switch (button.getId()){
			case R.id.btnSubmit:
			try {
				// The date field and button stay disabled until a runnable posted by fileHandler
				// enables them again.
				progressBar.setVisibility(View.VISIBLE);
				dateField.setEnabled(false);
				submitButton.setEnabled(false);
				// Reset to "Start" so that an earlier back press does not block this request's
				// report.
				Constants.Cdsltxtpar="Start";
				// Getting date field text
				txnDate = ((EditText) findViewById(R.id.txtTxnDt)).getText().toString().trim();
				// Getting exchange text
				orderType = exchangeSpinner.getSelectedItem().toString().trim();
				if(orderType.equals("Scrip Name"))
					orderType="Scrip";
	
			
				selector="NCS";
				tradeStatus="start";
	
			    // Nine SOAP parameters in a fixed order; index 1 always carries the value 1, and
			    // the rest come from this screen or from static Constants.
			    soapParams = new PropertyInfo[9];
			    for (int i = 0; i < 9; i++) {
			    	soapParams[i] = new PropertyInfo();
			    }soapParams[0].setName("lcFirmNumber");
			    soapParams[0].setValue(Constants.ConLDFirmNum);
			    soapParams[1].setName("lnAngleSelection");
			    soapParams[1].setValue(1);
			    soapParams[2].setName("lcTransactionDate");
			    soapParams[2].setValue(txnDate);
			    soapParams[3].setName("lcClientcode");
			    soapParams[3].setValue(Constants.LD_UID);
			    soapParams[4].setName("lcOrderType");
			    soapParams[4].setValue(orderType);
			    soapParams[5].setName("lcBranchId");
			    soapParams[5].setValue(Constants.ConBranchId);
			    soapParams[6].setName("lcFinancialYear");
			    soapParams[6].setValue(Constants.ConLDFinYrs);
			    soapParams[7].setName("lcDataString");
			    soapParams[7].setValue(Constants.LD_ConStr);
			    soapParams[8].setName("lcMenuName");
			    soapParams[8].setValue(Constants.TradeMenuName);
			    initiateSerViceCall("displaytrades",soapParams);
			} catch (Exception e) {
				e.getMessage();
			}
			break;
		}
	}
	
	/**
	 * Runs the web call off the main thread; fileHandler is then called on the same worker thread
	 * and hands all its UI changes to the main looper.
	 */
	private void initiateSerViceCall(final String procedure, final PropertyInfo[] soapParamList) {
	    new Thread(new Runnable() {
	        @Override
	        public void run() {
	            try {
					final String resultset = AndroidUtils.callWebService(procedure, soapParamList);
					// A "stop" here means onStop ran while the call was pending, so the reply is
					// dropped and nothing is posted.
					if(tradeStatus.equalsIgnoreCase("start"))
					{
					// A session-expired reply goes to AndroidUtils.sessionAlert instead of
					// fileHandler.
					if(resultset.startsWith("01~Session Expired, Please Re-login")) {
						AndroidUtils.sessionAlert(NTradesUI.this);
					}
					else
	                {
	                    Message msg = new Message();
	                    msg.obj = resultset;
	                    fileHandler(resultset);
	                }
				}
	            }catch (Exception e) {
					try {
						MyApplication.getInstance().trackException(e);
					} catch (Exception e1) {
						e1.getMessage();
					}}
	        }
	    }
	    ).start();
	}
	
	private void fileHandler(final String resultset) {
    	try{
    	// Four forms count as a connection failure: the exact HTTP 500 text, an empty reply, the
    	// exact timeout text, or any reply containing the hostname lookup message; trim makes
    	// surrounding whitespace irrelevant.
    	if(resultset.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
				resultset.trim().equals("") ||
				resultset.trim().equals("java.net.SocketTimeoutException") ||
				resultset.trim().contains("No address associated with hostname"))
		 {
    		final Handler handler = new Handler(Looper.getMainLooper());
    		handler.postDelayed(new Runnable() {
				@Override
				public void run() {
				// Show the connection failure alert after 1000ms
				try {
				AlertDialog.Builder builder = new AlertDialog.Builder(NTradesUI.this, R.style.MyAlertDialogTheme);
				AlertDialog alert = builder.create();
				alert.setTitle("Alert");
				alert.setCancelable(false);
				alert.setMessage("Could not Connect to Server please try Later");
				alert.setIcon(R.drawable.spam);
				alert.setButton("OK", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog,int which) {
		progressBar.setVisibility(View.INVISIBLE);
		submitButton.setEnabled(true);
		dateField.setEnabled(true);
		}
			});
alert.show();
				}catch(Exception e){
				MyApplication.getInstance().trackException(e);
				}}
				}, 1000);}
    	else
    	{Constants.RefreshPara = txnDate+"|"+orderType+"|";
		// Only a reply starting with "99~" counts as a report; anything else is shown in an alert.
		if(!resultset.startsWith("99~")){
			final String reply=resultset;
			// The -1 limit keeps empty fields. "01~No trades" gives the message "No trades" at
			// index 1. Any other reply that is no "99~" report is shown as it stands.
			final String[] estr1=reply.split("\\~",-1);
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
				// Show the server message after 1000ms
				try {
				AlertDialog.Builder builder = new AlertDialog.Builder(NTradesUI.this, R.style.MyAlertDialogTheme);
				AlertDialog alert1 = builder.create();
				alert1.setTitle("Alert");
				alert1.setCancelable(false);
				alert1.setMessage(reply.startsWith("01~") ? estr1[1] : reply);
				alert1.setIcon(R.drawable.spam);
				alert1.setButton("OK", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog,int which) {
		progressBar.setVisibility(View.INVISIBLE);
		submitButton.setEnabled(true);
		dateField.setEnabled(true);
		}
			});
alert1.show();
				}catch(Exception e){
				MyApplication.getInstance().trackException(e);
				}}
			}, 1000);
		}	
		else{
			final Handler handler1 = new Handler(Looper.getMainLooper());
			handler1.postDelayed(new Runnable() {
				@Override
				public void run() {
			// Open the trades report after 50ms
					dateField.setEnabled(true);
					exchangeSpinner.setEnabled(true);
					submitButton.setEnabled(true);
					// The report body is the fourth '~'-separated field, so for "99~a~b~body"
					// ConNCSReport becomes "body".
					final String[] estr = resultset.split("\\~",-1);
					Constants.ConNCSReport = estr[3];
					// A back press after submit sets Cdsltxtpar to "Stop", so the report is still
					// stored but its screen is not opened.
					if(!Constants.Cdsltxtpar.equals("Stop")){
					if(Constants.TradeMenuName.equals("Cash")){
					Intent CNCSRptIntent = new Intent();
					CNCSRptIntent.setClass(NTradesUI.this, NCSTradesReports.class);
					NTradesUI.this.startActivity(CNCSRptIntent);}
					else{
					Intent CDSRptIntent = new Intent();
					CDSRptIntent.setClass(NTradesUI.this, NDSTradesReports.class);
					NTradesUI.this.startActivity(CDSRptIntent);
					}}
	}
		}, 50);
			}
    	}
    	// On every path that reaches here without an exception, the controls are reset 1000 ms
    	// later, even if an alert posted above is still open.
    	final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run () {
				progressBar.setVisibility(View.INVISIBLE);
				submitButton.setEnabled(true);
				dateField.setEnabled(true);
			}
		}, 1000);
    	}
    	catch(Exception e){
    		// On an exception, the controls are reset after a shorter 100 ms delay and the
    		// exception text is passed to AndroidUtils.showPopup.
    		MyApplication.getInstance().trackException(e);
    		final Handler handler2 = new Handler(Looper.getMainLooper());
    		handler2.postDelayed(new Runnable() {
			@Override
			public void run() {
			// Reset the controls after 100ms
			progressBar.setVisibility(View.INVISIBLE);
			submitButton.setEnabled(true);
			dateField.setEnabled(true);
			}
			}, 100);
    		AndroidUtils.showPopup(this, e.toString());
    	}
     }
	/**
	 * Works like NSDLMenus.restartApp: it relaunches with CLEAR_TOP and kills the process, or does
	 * nothing when the package has no launch intent.
	 */
	public static void restartApp(Context context)
	{
		Intent mStartActivity = context.getPackageManager().
				getLaunchIntentForPackage(context.getPackageName());
		if (mStartActivity != null)
		{
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mStartActivity);
	      	  
			killCurrentProcess();
		}
	}
	private static void killCurrentProcess()
	{	        
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	    finish();
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
    	try{
    	// Keeps a report from opening if the reply to the current request arrives after the user
    	// has left this screen.
    	Constants.Cdsltxtpar="Stop";}
    	catch(Exception e){
    		MyApplication.getInstance().trackException(e);
    		Log.d("", e.getMessage());
    	}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Stores a fixed string; onCreate only tests whether the restored bundle is non-null.
	outState.putString("textValue", "App getting crashed");
	
}
	private void tapJacking(){
		Window window = getWindow();
		// FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
		window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Makes the worker thread drop any reply that arrives after the screen stops being
		// visible; only the next submit sets the value back to "start".
		tradeStatus="stop";
	}
	  @Override
	  public boolean onPrepareOptionsMenu(Menu menu) {
	  // Clearing first means the popup menu, which the caller has already inflated, ends with a
	  // single set of user_profile items.
	  menu.clear();
	 getMenuInflater().inflate(R.menu.user_profile, menu);
	 MenuItem userdetails = menu.findItem(R.id.userInfo);
	 userdetails.setTitle("Welcome "+Constants.UserName);
	 
	 return super.onPrepareOptionsMenu(menu);
	  }
}
