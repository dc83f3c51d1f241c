/*
 * Screen where a user picks a financial year or a from/to date range and requests a client-wise
 * transaction report from a SOAP web service. onCreate parses the firm XML held in Constants into
 * Combo1 items and posts message 1 to a Handler, which attaches the spinner adapter; choosing a
 * year fills both date fields with 01/04 to 31/03. Submit locks the inputs, sets status to "start"
 * and builds 24 named parameters. A worker thread makes the call and posts every UI change back to
 * the main looper. A "99~" reply stores its third "~" field in Constants.ConNSDLTxnRep and opens
 * NSDLTxnReport unless Constants.Cdsltxtpar is "Stop", which a back press sets.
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
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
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

public class NSDLTxnUsrIP extends AppCompatActivity implements View.OnClickListener  {
	
	public EditText fromDateField;
	public EditText toDateField;
	public Button submitButton;
	public Spinner firmSpinner;
	/**
	 * Both calendars are read only in onCreate, to seed the pickers with today's date.
	 */
	private	Calendar mCalen;
	private Calendar mCalenE;
	/**
	 * Current from-date picker values; month is 0-based like Calendar.MONTH, so March is 2.
	 */
	private	int day;
	private int month;
	private	int year;
	/**
	 * Current to-date picker values, kept separately so each picker reopens on its own date.
	 */
	private	int dayE;
	private int monthE;
	private	int yearE;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	public ProgressBar progressBar;
	/**
	 * Raw list of Combo1 items; spinner positions index straight into it.
	 */
	public ArrayList firmList;
	public CustComboAdapt firmAdapter;
	public Handler handler1=null;
	public Handler handler=null;
	/**
	 * Read by the worker thread when the reply arrives and written on the UI thread: "start" on
	 * submit, "stop" in onStop.
	 */
	public String status="";
	/**
	 * Text of the chosen item's getExc(), for example "2023-2024"; stays null until an item is
	 * selected.
	 */
	public String finYear;
	public ImageView userPhoto;
	/**
	 * Set in onCreate and used as the Context for font lookups inside the posted dialog runnables.
	 */
	public NSDLTxnUsrIP activity;

	/**
	 * Runs AndroidUtils.callWebService on a new thread because the call blocks. The returned
	 * string is then routed: session expiry goes to sessionAlert, connection failures and other
	 * text open an alert, and "99~" goes to fileHandler. Views are touched only from runnables
	 * posted to the main looper.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] param)
	{
		new Thread()
		{
			// Handles a successful "99~" response: stores the report and opens the report screen
			private void fileHandler(String Errmessage)
			{
				// Outer activity, used both to start the report screen and as the dialog context.
				Context context = NSDLTxnUsrIP.this;
				try
				{
					// Uses the same four connection-failure texts as run(); a match shows the
					// "Could not Connect" alert instead.
					if (!Errmessage.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
					&& !Errmessage.trim().equals("") && !Errmessage.trim().equals("java.net.SocketTimeoutException")
					&& !Errmessage.trim().contains("No address associated with hostname"))
					{
						// The -1 limit keeps trailing empty fields, so "99~ok~DATA" gives "DATA"
						// and "99~ok~" gives "". A reply with fewer than three fields throws, and
						// the catch below handles it.
						String reportVal = Errmessage.split("\\~", -1)[2];
						Constants.ConNSDLTxnRep = reportVal;
						// Unlocks the inputs one second later on the main thread, while the report
						// activity is already being started.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								progressBar.setVisibility(View.INVISIBLE);
								fromDateField.setEnabled(true);
								toDateField.setEnabled(true);
								submitButton.setEnabled(true);
								firmSpinner.setEnabled(true);
								userPhoto.setEnabled(true);
							}
						},1000);
						// A back press sets Cdsltxtpar to "Stop", so a reply that arrives after
						// the user has left does not open the report; each submit resets it to
						// "start".
						if(!Constants.Cdsltxtpar.equals("Stop"))
						{
							Intent ls=new Intent();
							ls.setClass(context,NSDLTxnReport.class);
							context.startActivity(ls);
						}
					}
					else
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NSDLTxnUsrIP.this, R.style.MyAlertDialogTheme),"Alert Dialog",false,"Could not Connect to Server Please Try Later", R.drawable.spam);
								dialog.setButton("OK", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialogInterface, int i)
									{
										progressBar.setVisibility(View.INVISIBLE);
										fromDateField.setEnabled(true);
										toDateField.setEnabled(true);
										submitButton.setEnabled(true);
										firmSpinner.setEnabled(true);
										userPhoto.setEnabled(true);
									}
								});
								dialog.show();
								// The message TextView is looked up only after show(), once the
								// dialog's views exist.
								TextView messageText = dialog.findViewById(android.R.id.message);
								Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
								messageText.setTypeface(typeface);
								progressBar.setVisibility(View.INVISIBLE);
							}
						},1000);
					}
				}
				catch (Exception e)
				{
					// Any failure here, including a short reply, is reported and only the progress
					// bar is hidden; the inputs keep their current enabled state.
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							progressBar.setVisibility(View.INVISIBLE);
						}
					},100);
				}
			}

			public void run()
			{
				try
				{
					// Blocks this worker thread; the result is either the service reply or the
					// text of the exception that occurred.
					String Errmessage = AndroidUtils.callWebService(methodName, param);
					// status is "start" only after submit, and onStop sets it to "stop". A reply
					// that comes back while the screen is hidden is dropped, with no dialog; onStop
					// has already reset the UI.
					if (status.equalsIgnoreCase("start"))
					{
						// Session expiry is checked before every other case, so it never reaches
						// the generic alert.
						if(Errmessage.startsWith("01~Session Expired, Please Re-login"))
						{
							AndroidUtils.sessionAlert(NSDLTxnUsrIP.this);
						}
						else
						{
							Message msg = new Message();
							msg.obj = Errmessage;
							// Four texts count as connection failure: the HTTP 500 message, an
							// empty string, a socket timeout and a failed host lookup.
							if (Errmessage.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") 
							|| Errmessage.trim().equals("") || Errmessage.trim().equals("java.net.SocketTimeoutException") 
							|| Errmessage.trim().contains("No address associated with hostname"))
							{
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NSDLTxnUsrIP.this, R.style.MyAlertDialogTheme),"Alert",false,"Could not Connect to Server please try Later", R.drawable.spam);
										dialog.setButton("OK", new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialogInterface, int i)
											{
												progressBar.setVisibility(View.INVISIBLE);
												// Clears the not-touchable window flag in case it is
												// set, then unlocks the inputs when the user
												// confirms.
												getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
												enableInputs();
											}
										});
										dialog.show();
										TextView messageText = dialog.findViewById(android.R.id.message);
										Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
										messageText.setTypeface(typeface);
									}
								},1000);
							}
							else if(Errmessage.startsWith("99~"))
							{
								fileHandler(Errmessage);
							}
							else
							{
								// Any other reply is shown verbatim as the alert message after a
								// 10 ms delay.
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										AlertDialog alert = AppUtils.createBaseDialog(new AlertDialog.Builder(NSDLTxnUsrIP.this, R.style.MyAlertDialogTheme),"Alert",false);
										alert.setMessage(Errmessage);
										alert.setIcon(R.drawable.spam);
										alert.setButton("OK", new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int which)
											{
												progressBar.setVisibility(View.INVISIBLE);
												getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
												enableInputs();
												return;
											}
										});
										alert.show();
										TextView messageText = alert.findViewById(android.R.id.message);
										Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
										messageText.setTypeface(typeface);
									}
								},10);
							}
						}
					}
				}
				catch (Exception ex)
				{
					// Catches failures from the call itself or from a null reply; only the
					// progress bar is hidden.
					MyApplication.getInstance().trackException(ex);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							progressBar.setVisibility(View.INVISIBLE);
						}
					},100);
				}
			}
		}.start();
	}

	/**
	 * FLAG_SECURE makes the window's content excluded from screenshots and screen recording.
	 */
	private void tapJacking()
	{
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	}
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			// Stores the choice so a reopened picker starts on it. Output is dd/MM/yyyy: year
			// 2024, month 2, day 5 gives "05/03/2024". Only months below October get a leading
			// zero.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			String month1="";
			String day1="";
			if((month+1)<10)
			{
				month1="0" + Integer.toString(month + 1);
				if(day<10)
				{
					day1="0" + Integer.toString(day);
				}
				else
				{
					day1=Integer.toString(day);
				}
				fromDateField.setText(day1 + "/" + month1 + "/" + year);
			}
			else
			{
				month1 = Integer.toString(month + 1);
				if(day<10)
				{
					day1="0" + Integer.toString(day);
				}
				else
				{
					day1=Integer.toString(day);
				}
				fromDateField.setText(day1 + "/" + month1 + "/" + year);
			}
			// Moves focus to the end date after a start date is chosen.
			toDateField.requestFocus();
		}
	};
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Set after super so the worker sees "Stop" when its reply arrives and skips opening the
		// report.
		Constants.Cdsltxtpar = "Stop";
	}
	
	private static void killCurrentProcess()
	{
		// Delegates to AppUtils.exitProcess with code 10; it is used by restartApp after the
		// relaunch intent is sent.
		AppUtils.exitProcess(10);
		return;
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Any reply still in flight is now ignored by the worker, because it checks for "start".
		status = "stop";
		progressBar.setVisibility(View.INVISIBLE);
		fromDateField.setEnabled(true);
		toDateField.setEnabled(true);
		submitButton.setEnabled(true);
		firmSpinner.setEnabled(true);
		userPhoto.setEnabled(true);
		
	}

	private void enableInputs()
	{
		fromDateField.setEnabled(true);
		toDateField.setEnabled(true);
		submitButton.setEnabled(true);
		firmSpinner.setEnabled(true);
		userPhoto.setEnabled(true);
	}
	
	/**
	 * Registers the listener that turns a financial-year item into the 01/04 to 31/03 date range.
	 * setOnItemSelectedListener replaces the listener set in onCreate with one that does the same
	 * mapping.
	 */
	private void firstCombo()
	{
		
		firmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Combo1 comItem;
				String years[];
				firmAdapter.getItem(arg2);
				// Uses the position directly, so the adapter must present items in firmList order.
				comItem = (Combo1) firmList.get(arg2);
				String frmdt =comItem.getExc();
				finYear =comItem.getExc();
				 // The value from getExc is read as "start-end" years. For example, "2023-2024"
				 // gives 01/04/2023 to 31/03/2024. A value without "-" throws at years[1].
				 years = frmdt.split("\\-", -1);
				 String fd=years[0];
				 String td=years[1];
				String fdt="01/04/"+fd;
				String tdt="31/03/"+td;
				fromDateField.setText(fdt);
				toDateField.setText(tdt);
			}
			
			
			public void onNothingSelected(AdapterView<?> arg0)
			{
			
			}
		});
	}

	/**
	 * Picks the light or dark gradient colours from Constants by isDarkMOdeOn and applies them to
	 * the background and the submit button at a 270 degree angle.
	 */
	private void designSettings()
	{
		if(!Constants.isDarkMOdeOn)
		{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
			AndroidUtils.makeButtonGradient(submitButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
		}
		else
		{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
			AndroidUtils.makeButtonGradient(submitButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdl_txn_ip);
		// A non-null bundle means the activity is being recreated. If the connection string in
		// Constants is empty, shared state was lost, so the app restarts. Otherwise it restarts
		// only when the top task activity belongs to another package.
		if (savedInstanceState != null)
		{
			if (Constants.NSDL_ConStr.isEmpty())
			{
				restartApp(NSDLTxnUsrIP.this);
			}
			else
			{
				ActivityManager am = (ActivityManager) NSDLTxnUsrIP.this.getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if (!taskInfo.isEmpty())
				{
					ComponentName componentInfo = taskInfo.get(0).topActivity;
					if (!componentInfo.getPackageName().equals(NSDLTxnUsrIP.this.getPackageName())) {
						restartApp(NSDLTxnUsrIP.this);
					}
				}
			}
		}
		activity = this;
		// get a java.util.Calendar instance.
		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);
		
		// The end picker also starts on today; selecting a year later changes only the text
		// fields.
		mCalenE = Calendar.getInstance();
		dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		monthE = mCalenE.get(Calendar.MONTH);
		yearE = mCalenE.get(Calendar.YEAR);
		
		fromDateField = (EditText) findViewById(R.id.txtNSDLTxnStDt);
		toDateField = (EditText) findViewById(R.id.txtNSDLTxnEnDt);
		submitButton = (Button) findViewById(R.id.btnNSDLTxnStSbt);
		firmSpinner = (Spinner) findViewById(R.id.ddNSDLTxnFnYrs);
		progressBar = (ProgressBar) findViewById(R.id.pbNSDLTxn);
		userPhoto=(ImageView)findViewById(R.id.userPro);
		designSettings();
		userPhoto.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				NSDLTxnUsrIP mContext=NSDLTxnUsrIP.this;
				PopupMenu popup = new PopupMenu(mContext, v);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.user_profile, popup.getMenu());
				mContext.onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});
		// Tints the indeterminate spinner drawable with a multiply colour filter.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225),android.graphics.PorterDuff.Mode.MULTIPLY);
		
		submitButton.setOnClickListener(this);
		
		fromDateField.setOnClickListener(this);
		toDateField.setOnClickListener(this);
		progressBar.setVisibility(View.INVISIBLE);
		// Built in onCreate, so it runs on the main looper. Message 1 is handled after onCreate
		// returns, and only then are the adapter and the year listener attached.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				final NSDLTxnUsrIP activity1=NSDLTxnUsrIP.this;
				try
				{
					switch (msg.what)
					{
						case 1:
							firmAdapter = new CustComboAdapt(activity1, firmList);
							firmSpinner.setAdapter(firmAdapter);
							initFirmCombo(activity1);
							break;
					}
				}
				catch (Exception e)
				{
					MyApplication.getInstance().trackException(e);
					// On failure, saves a drawing-cache bitmap of the root view and keeps the
					// error text in Constants.Errormsg.
					View rootView =activity1. getWindow().getDecorView().getRootView();
					rootView.setDrawingCacheEnabled(true);
					AndroidUtils.saveBitmap(activity1, rootView.getDrawingCache());
					Constants.Errormsg=e.toString();
				}
			}
		};

		// Set before any adapter exists; the handler's initFirmCombo call later sets the same
		// mapping again.
		firmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Combo1 comItem;
				String years[];
				firmAdapter.getItem(arg2);
				comItem = (Combo1) firmList.get(arg2);
				String frmdt =comItem.getExc();
				finYear =comItem.getExc();
				years = frmdt.split("\\-", -1);
				String fd=years[0];
				String td=years[1];
				String fdt="01/04/"+fd;
				String tdt="31/03/"+td;
				fromDateField.setText(fdt);
				toDateField.setText(tdt);
			}
			
			
			public void onNothingSelected(AdapterView<?> arg0)
			{
			
			}
		});

		try
		{
			// Each NsdlFirmdetail element becomes one Combo1 whose CFINANCIALYEAR text is stored
			// with setExch. getBytes uses the platform default charset.
			String firmsXml = Constants.NSDL_Firms;
			XMLDOMParser parser = new XMLDOMParser();
			Document docg1 = parser.getDocument(new ByteArrayInputStream(firmsXml.getBytes()));
			NodeList nlg1 = docg1.getElementsByTagName("NsdlFirmdetail");
			firmList = new ArrayList();
			// With no elements the spinner is disabled and gets no adapter, so finYear stays null
			// unless set elsewhere.
			if (nlg1.getLength() != 0)
			{
				for (int i = 0; i < nlg1.getLength(); i++)
				{
					Combo1 listobj = new Combo1();
					Element e = (Element) nlg1.item(i);
					listobj.setExch(parser.getValue(e, "CFINANCIALYEAR"));
					firmList.add(listobj);							
				}
				handler.sendEmptyMessage(1);
			}
			else
			{
				firmSpinner.setEnabled(false);
			}							

		}
		catch (Exception e)
		{
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
			{
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			},100);
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		// Routes clicks from the two date fields and the submit button; onCreate registers only
		// these three.
		switch (v.getId())
		{
			case R.id.txtNSDLTxnStDt:
				// showDialog keeps managed dialogs, so onCreateDialog runs once per id and later
				// opens reuse the same picker.
				showDialog(DATE_PICKER_ID);
				break;
			case R.id.txtNSDLTxnEnDt:
				showDialog(DATE_PICKER_ID_E);
				break;
			case R.id.btnNSDLTxnStSbt:
				// Resets the flag a back press sets, so this reply may open the report.
				Constants.Cdsltxtpar = "start";
				// All inputs are locked until a reply, dialog or onStop
				// re-enables them.
				progressBar.setVisibility(View.VISIBLE);
				fromDateField.setEnabled(false);
				toDateField.setEnabled(false);
				submitButton.setEnabled(false);
				firmSpinner.setEnabled(false);
				userPhoto.setEnabled(false);
				
				// These lookups return the same views as fromDateField and toDateField.
				EditText et = (EditText) findViewById(R.id.txtNSDLTxnStDt);
				String frmdt = AppUtils.textOf(et);
				EditText ent = (EditText) findViewById(R.id.txtNSDLTxnEnDt);
				String todt = AppUtils.textOf(ent);
				
				// For example "01/04/2023|31/03/2024|2023-2024"; finYear is appended as "null" if
				// nothing was selected.
				Constants.RefreshPara =frmdt+"|"+todt+"|"+finYear;
				// Set before the thread starts, so the worker's check sees "start".
				status = "start";
				
				// 24 parameters in a fixed order; each name must match a parameter of the
				// ClientWiseTransaction service.
				final PropertyInfo[] param = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
						new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
						new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
						new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
						,new PropertyInfo(),new PropertyInfo(),new PropertyInfo()	};
				param[0].setName("p_UserName");
				param[0].setValue(Constants.NsdlDatabaseId);
				param[1].setName("p_Password");
				param[1].setValue(Constants.NsdlDatabasePwd);
				param[2].setName("p_DataString");
				param[2].setValue(Constants.NSDL_ConStr);
				param[3].setName("p_FromTransactionDate");
				param[3].setValue(frmdt);
				param[4].setName("p_ToTransactionDate");
				param[4].setValue(todt);
				param[5].setName("p_EntireClient");
				param[5].setValue(false);
				param[6].setName("p_BranchCode");
				param[6].setValue("");
				param[7].setName("p_FromFamilyCode");
				param[7].setValue("");
				param[8].setName("p_ToFamilyCode");
				param[8].setValue("");
				param[9].setName("p_GroupCode");
				param[9].setValue("");
				param[10].setName("p_UDSClientId");
				param[10].setValue("");
				param[11].setName("p_FromClientName");
				param[11].setValue("");
				param[12].setName("p_ToClientName");
				param[12].setValue("");
				param[13].setName("p_FromClientCode");
				// From and to client code are both the logged-in user's id, so the range covers
				// one client.
				param[13].setValue(Constants.ConNSDLUsrId);
				param[14].setName("p_ToClientCode");
				param[14].setValue(Constants.ConNSDLUsrId);
				param[15].setName("p_FirmNumber");
				param[15].setValue(Constants.ConNSDLFirmNo);
				param[16].setName("p_SortOrder");
				param[16].setValue(0);
				param[17].setName("p_FinYear");
				param[17].setValue(finYear);
				param[18].setName("p_FiredFrom");
				param[18].setValue("ASPClient");
				param[19].setName("p_IsLedgerBalance");
				param[19].setValue(false);
				param[20].setName("p_UnBilledClient");
				param[20].setValue(false);
				param[21].setName("p_OmitTransaction");
				param[21].setValue(false);
				param[22].setName("p_ReportOption");
				param[22].setValue("Screen");
				// Sends LD_UID when it is non-empty, otherwise the AES encryption of a fixed text.
				// If encryption throws, the value sent is null.
				param[23].setName("tcLdClientcode");
				if(!(Constants.LD_UID.isEmpty()))
				{
					param[23].setValue(Constants.LD_UID);
				}
				else
				{
					String msg="NSDL";
					String encmsg = null;
					try {
						encmsg = AESUtils.encrypt(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					param[23].setValue(encmsg);
				}
				
				initiateSerViceCall("ClientWiseTransaction",param);
		}
	}
	
	/**
	 * Static entry used by the handler so the year listener is attached after the adapter is set.
	 */
	public static void initFirmCombo(NSDLTxnUsrIP activity1) 
	{
		activity1.firstCombo();
	}

	/**
	 * Static accessors for the from-date picker fields, keyed by the instance passed in.
	 */
	public static int getYear(NSDLTxnUsrIP activity1)
	{
		return activity1.year;
	}

	public static void setYear(NSDLTxnUsrIP activity1, int year)
	{
		activity1.year = year;
	}

	public static int getMonth(NSDLTxnUsrIP activity1)
	{
		return activity1.month;
	}

	public static void setMonth(NSDLTxnUsrIP activity1, int month)
	{
		activity1.month = month;
	}

	public static int getDay(NSDLTxnUsrIP activity1)
	{
		return activity1.day;
	}

	public static void setDay(NSDLTxnUsrIP activity1, int day)
	{
		activity1.day = day;
	}

	/**
	 * Starts the package launch intent with CLEAR_TOP, then ends the process. If there is no
	 * launch intent, nothing happens.
	 */
	public static void restartApp(Context context) {
		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
		if (mStartActivity != null)
		{
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mStartActivity);
			killCurrentProcess();
		}
	}

    @Override
    public boolean onPrepareOptionsMenu (Menu menu)
    {
        // The popup at the user photo has already inflated this menu, so clearing first stops its
        // items from appearing twice.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        // Sets the userInfo item title from "Welcome " and Constants.UserName through the helper.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "),Constants.UserName, item);
        return super.onPrepareOptionsMenu(menu);
    }

	/**
	 * Static accessors for the to-date picker fields.
	 */
	public static int getYearE(NSDLTxnUsrIP activity1)
	{
		return activity1.yearE;
	}

	public static void setYearE(NSDLTxnUsrIP activity1,int yearE)
	{
		activity1.yearE = yearE;
	}

	public static int getMonthE(NSDLTxnUsrIP activity1)
	{
		return activity1.monthE;
	}

	public static void setMonthE(NSDLTxnUsrIP activity1,int monthE)
	{
		activity1.monthE = monthE;
	}

	public static int getDayE(NSDLTxnUsrIP activity1)
	{
		return activity1.dayE;
	}

	public static void setDayE(NSDLTxnUsrIP activity1,int dayE)
	{
		activity1.dayE = dayE;
	}
	/**
	 * Same dd/MM/yyyy formatting as the start-date listener, written to toDateField with no focus
	 * change.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener()
	{
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			yearE = selectedYear;
			monthE = selectedMonth;
			dayE = selectedDay;
			String month1="";
			String day1="";
			if((monthE+1)<10)
			{
				month1="0" + Integer.toString(monthE + 1);
				if(dayE<10)
				{
					day1="0" + Integer.toString(dayE);
				}
				else
				{
					day1=Integer.toString(dayE);
				}
				toDateField.setText(day1 + "/" + month1 + "/" + yearE);
			}
			else
			{
				month1 = Integer.toString(monthE + 1);
				if(dayE<10)
				{
					day1="0" + Integer.toString(dayE);
				}
				else
				{
					day1=Integer.toString(dayE);
				}
				toDateField.setText(day1 + "/" + month1 + "/" + yearE);
			}
		}
	};
	@Override
	public final Dialog onCreateDialog(int id) {
		switch (id)
		{
			case DATE_PICKER_ID:
			{
				DatePickerDialog dpd=new DatePickerDialog(this, datePickerListener, year, month, day);
				AppUtils.configureDatePicker(dpd.getDatePicker());
				return dpd;
			}
			case DATE_PICKER_ID_E:
			{
				DatePickerDialog dpd=new DatePickerDialog(this,datePickerListenerE, yearE, monthE, dayE);
				AppUtils.configureDatePicker(dpd.getDatePicker());
				return dpd;
			}
			default:
				return null;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		finish();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{

		super.onSaveInstanceState(outState);
		// The fixed entry makes the bundle non-null on recreation, and that triggers the restart
		// checks in onCreate.
		outState.putString("textValue", "App getting crashed");
	}
}
