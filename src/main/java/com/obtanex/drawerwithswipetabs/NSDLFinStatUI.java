/*
 * Lets the user choose a financial year or a date range, asks a SOAP web service for a client
 * ledger over that range, and opens NSDLFinStatReport with the result. onCreate binds the views
 * and parses the financial years out of the XML in Constants.NSDL_Firms. It then posts a message
 * to a main-thread handler that fills the spinner, and picking a year fills both date fields with
 * its April-to-March span. Submitting disables the inputs, builds twenty PropertyInfo parameters
 * and runs the call on a worker thread, which sorts the reply by its text. callState and
 * Constants.Cdsltxtpar are set on submit and reset by onStop and onBackPressed, so a late reply
 * does not open the report after the user has left.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.Menu;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("Registered")
public class NSDLFinStatUI extends AppCompatActivity implements View.OnClickListener{
  private static final int DATE_PICKER_ID = 0;
  private static final int DATE_PICKER_ID_E = 1;
  /**
   * Start date last chosen in the start picker, seeded with today in onCreate; month is zero-based
   * as in Calendar, so January is 0.
   */
  private int year;
  private int month;
  private int day;
  /**
   * End-date counterpart of year, month and day, used to seed the end picker dialog.
   */
  private int yearE;
  private int monthE;
  private int dayE;
  public EditText txtStartDate;
  public EditText txtEndDate;
  public Button btnSubmit;
  public Spinner ddFinYears;
  public ProgressBar pbLoading;
  /**
   * Raw list of Combo1 items, one per financial year, in the order of the spinner positions;
   * onItemSelected indexes it with the spinner position directly.
   */
  public ArrayList finYearList;
  public CustComboAdapt finYearAdapter;
  /**
   * Financial year text of the current spinner item, such as "X-Y"; it is sent as p_FinYear and
   * appended to Constants.RefreshPara. It stays null until a spinner item has been selected.
   */
  public String finYear;
  public ImageView imgUserProfile; 
  private Calendar mCalen; 
  private Calendar mCalenE;

   
    
    public Handler handler1 = null;
 
    
	/**
	 * Created in onCreate on the main thread, so its handleMessage runs on the main looper; what
	 * == 1 means finYearList is filled and ready to bind.
	 */
	public Handler handler = null;
	/**
	 * "start" while a request is out and "stop" once onStop has run; the worker thread only acts
	 * on the reply while it still reads "start".
	 */
	public String callState = "";
	
	/**
	 * Chooses the light or dark gradient set from Constants.isDarkMOdeOn for both the root layout
	 * and the submit button. It must run after btnSubmit has been looked up, or the button
	 * gradient would get a null view.
	 */
	private void designSettings() { 
		if (!Constants.isDarkMOdeOn) {

			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(btnSubmit, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

		} else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(btnSubmit, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
		}

	}

    /**
     * Start-date picker callback: it stores the picked date in the start fields and writes it as
     * dd/MM/yyyy. For example, day 5 and month index 2 give "05/03/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener= new DatePickerDialog.OnDateSetListener() 
    {

    @Override
  
    public void onDateSet(DatePicker arg0, int selectedYear, int selectedMonth, int selectedDay) {
    // DatePicker months are zero-based, so one is added for display while the stored month stays
    // zero-based for the next dialog.
    int m1 = selectedMonth + 1; 
    NSDLFinStatUI.this.year = selectedYear;   
    NSDLFinStatUI.this.month = selectedMonth;
    NSDLFinStatUI.this.day = selectedDay;
    //set selected date into textview
    {
    	String m;
        if(m1 < 10) {
        	m = "0" + Integer.toString(m1);
        }
        else {
        	 m = Integer.toString(m1);
        }
        String d;
        // Reads the field day just assigned above, so it equals selectedDay.
        if (day < 10) {
        	d = "0" + Integer.toString(day);
		}else {
			 d = Integer.toString(day);
		}
       NSDLFinStatUI.this.txtStartDate.setText(d + "/" +  m  + "/"+ year);                    
    }
   // Moves focus to the end-date field so the range is entered start first.
   txtEndDate.requestFocus();
    }
    };
    /**
     * End-date picker callback; it pads day and month to two digits the same way and writes
     * txtEndDate.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerE= new DatePickerDialog.OnDateSetListener() 
{

        @Override
        public void onDateSet(DatePicker arg0, int selectedYearE, int selectedMonthE, int selectedDayE) {
        int m1 = selectedMonthE + 1; 
        NSDLFinStatUI.this.yearE = selectedYearE;   
        NSDLFinStatUI.this.monthE = selectedMonthE;
        NSDLFinStatUI.this.dayE = selectedDayE;
        {
        	String m;
            if(m1 < 10) {
            	m = "0" + Integer.toString(m1);
            }
            else {
            	 m = Integer.toString(m1);
            }
            String d;
            if (dayE < 10) {
            	d = "0" + Integer.toString(dayE);
    		}else {
    			 d = Integer.toString(dayE);
    		}
           NSDLFinStatUI.this.txtEndDate.setText(d + "/" + m  + "/"+ yearE);                    
        }
        }
    };
    
   
    private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}
	/**
	 * Sets FLAG_SECURE on the window, which keeps its content out of screenshots and off
	 * non-secure displays.
	 */
	private void tapJacking()
	{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
			WindowManager.LayoutParams.FLAG_SECURE);
	}
	/**
	 * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process
	 * through killCurrentProcess. If the package has no launch intent, nothing happens and the
	 * process keeps running.
	 */
	public static void restartApp(Context context) {
		
		
		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
  	    if (mStartActivity != null) {
  	        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  	        context.startActivity(mStartActivity);
  	        killCurrentProcess();
  	    }
	}
    
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nsdl_fin_stat_ip);
	
		// A non-null bundle means the activity is being recreated. If the connection string in
		// Constants is empty at that point, the static state was lost with the process, so the app
		// is restarted rather than run without it.
		if(savedInstanceState!=null) {
			if (Constants.NSDL_ConStr.isEmpty()) {
				restartApp(NSDLFinStatUI.this);
				}else {
					ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE );
				    // Asks for the single top task; since Android 5 this call returns only the
				    // caller's own tasks. The app is restarted when that task's top activity
				    // belongs to another package.
				    List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
				    	if(!taskList.isEmpty()) {
				    		ComponentName componentInfo = taskList.get(0).topActivity;
				    		if(!componentInfo.getPackageName().equals(getPackageName())) {
				    			// Restart your app
				    			restartApp(NSDLFinStatUI.this);
				    		} 
				    	} 
				}		
		}
	// get the current date
		this.mCalen = Calendar.getInstance();
		// Both pickers start at today's date until the user or the spinner changes the fields.
		this.day = mCalen.get(Calendar.DAY_OF_MONTH);
		this.month = mCalen.get(Calendar.MONTH);
		this.year = mCalen.get(Calendar.YEAR);
		this.mCalenE = Calendar.getInstance();
		this.dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		this.monthE = mCalenE.get(Calendar.MONTH);
		this.yearE = mCalenE.get(Calendar.YEAR);
		this.txtStartDate = this.findViewById(R.id.txtNSDLStDt);
		this.txtEndDate = this.findViewById(R.id.txtNSDLEnDt);
		this.btnSubmit = this.findViewById(R.id.btnNSDLFnStSbt);
		this.ddFinYears = this.findViewById(R.id.ddNSDLFnYrs);
		this.pbLoading = this.findViewById(R.id.pbNSDLFinStat);
		
		imgUserProfile = findViewById(R.id.userPro);
		
		designSettings();
		// MULTIPLY with this teal tints the indeterminate progress drawable.
		pbLoading.getIndeterminateDrawable()
		.setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
		this.btnSubmit.setOnClickListener(this);
		this.txtStartDate.setOnClickListener(this);
		this.txtEndDate.setOnClickListener(this);
		
		 
		
		
		// The message is handled only after onCreate returns, on the main thread. It binds the
		// adapter over finYearList, and runFirstCombo then replaces the spinner listener set below
		// with one that catches its exceptions.
		this.handler = new Handler() {
			public final void handleMessage(Message msg) {
	  
				try {
					if (msg.what == 1) {
						 
						NSDLFinStatUI.this.finYearAdapter = new CustComboAdapt(NSDLFinStatUI.this, NSDLFinStatUI.this.finYearList);
						NSDLFinStatUI.this.ddFinYears.setAdapter(finYearAdapter);
						  runFirstCombo(NSDLFinStatUI.this);
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
		          	 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		                 @Override
		                 public void run() {
		                	 pbLoading.setVisibility(View.INVISIBLE);
		                 }}, 100); 
					
					Toast.makeText(NSDLFinStatUI.this,e.toString(),Toast .LENGTH_SHORT).show();
				}
			}
		};
		
		
		imgUserProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
					//creating a popup menu
				PopupMenu popup = new PopupMenu(NSDLFinStatUI.this, v);
				//inflating menu from xml resource
				popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
				// Fills the popup's own menu through onPrepareOptionsMenu, so the popup shows the
				// same welcome title as the options menu.
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
			});
				// This first listener is active only until the handler message runs firstCombo.
				// Its logic is the same: a year "X-Y" becomes "01/04/X" to "31/03/Y".
				ddFinYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
					@Override
					public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {  
					finYearAdapter.getItem(position);
					Combo1 comItem = (Combo1)finYearList.get(position);					
					String str = comItem.getExc();					
					finYear= comItem.getExc();						
					// The limit of -1 keeps trailing empty strings, so "X-" still yields two parts
					// and parts[1] is empty.
					String[] parts = str.split("\\-", -1);
					str = parts[0];
					String endYear = parts[1];
							
					String stDt = "01/04/" + str;
					String enDt = "31/03/" + endYear ;
					txtStartDate.setText(stDt);
					txtEndDate.setText(enDt);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					 
					} 
				});
				try {
					String s  = Constants.NSDL_Firms;
					XMLDOMParser xmlParser = new XMLDOMParser();
					// Each NsdlFirmdetail element gives one spinner entry from its CFINANCIALYEAR
					// child; getBytes uses the platform charset, which is UTF-8 on Android.
					NodeList firmNodes = xmlParser.getDocument(new ByteArrayInputStream(s.getBytes())).getElementsByTagName("NsdlFirmdetail");
					this.finYearList = new ArrayList();
						
					// With no firm entries the spinner stays without an adapter and is disabled,
					// and finYear remains null.
					if (firmNodes.getLength() != 0)
				    {
						for (int i = 0; i < firmNodes.getLength(); ++i) {
								Combo1 comboItem = new Combo1();
							comboItem.setExch(xmlParser.getValue((Element)firmNodes.item(i),"CFINANCIALYEAR"));
							this.finYearList.add(comboItem); 
						}
						this.handler.sendEmptyMessage(1);
					}
					else
					{ 
						this.ddFinYears.setEnabled(false);
					}
				 
				} catch (Exception e  ) {
					// A parse failure leaves the spinner empty; it is only reported, and the
					// progress bar is hidden after 100 ms.
					MyApplication.getInstance().trackException(e);
		          	 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		                 @Override
		                 public void run() {
		                	 pbLoading.setVisibility(View.INVISIBLE);
		                 }}, 100); 
				}
		}
	/**
	 * Called through the legacy showDialog API. The Activity keeps each dialog after its first
	 * creation, so the year, month and day fields seed a picker only the first time that id is
	 * shown.
	 */
	public final Dialog onCreateDialog(int id) {
	    switch (id) {
	        case DATE_PICKER_ID:
	        	DatePickerDialog dialog =  new DatePickerDialog(this, this.datePickerListener, year, month, day);  
	        	
	    		AppUtils.configureDatePicker(dialog.getDatePicker());
  		
	        	return dialog;
	       case DATE_PICKER_ID_E:
	        	DatePickerDialog dialogE =  new DatePickerDialog(this, this.datePickerListenerE, yearE, monthE, dayE);  
	        	
	    		AppUtils.configureDatePicker(dialogE.getDatePicker());
  		
	        	return dialogE;
	        default:
	            return null;
	    }
	}

	/**
	 * Routes clicks from the submit button and both date fields; the profile image uses its own
	 * listener set in onCreate.
	 */
	public void onClick(View v) {
		switch (v.getId()) { 
		
		case R.id.btnNSDLFnStSbt:
			Constants.Cdsltxtpar = "Start";
			pbLoading.setVisibility(View.VISIBLE);
			// The dates are sent as typed in the fields, in dd/MM/yyyy form as written by the
			// pickers or the spinner, and are not checked here.
			String StDt = AppUtils.textOf((EditText) findViewById(R.id.txtNSDLStDt));
			String EdDt = AppUtils.textOf((EditText) findViewById(R.id.txtNSDLEnDt));
			// Stored in Constants for later screens: "start|end|finYear" and "start to end".
			Constants.RefreshPara = StDt + "|" + EdDt + "|" + finYear;
			Constants.FinDate = StDt + " to " + EdDt;
			// All inputs are disabled before the thread starts, so a second tap cannot send a
			// second request. Only fileHandler or onStop enables them again.
			txtStartDate.setEnabled(false);
			txtEndDate.setEnabled(false);
			btnSubmit.setEnabled(false);
			ddFinYears.setEnabled(false);
			imgUserProfile.setEnabled(false);
			callState = "start";
			// The twenty parameters go to the service in this order with these names;
			// p_FromClientCode and p_ToClientCode both carry Constants.ConNSDLUsrId, so the range
			// covers a single client.
			final PropertyInfo[] fNSDLOAcc = new PropertyInfo[20];

			fNSDLOAcc[0] = new PropertyInfo();
			fNSDLOAcc[1] = new PropertyInfo();
			fNSDLOAcc[2] = new PropertyInfo();
			fNSDLOAcc[3] = new PropertyInfo();
			fNSDLOAcc[4] = new PropertyInfo();
			fNSDLOAcc[5] = new PropertyInfo();
			fNSDLOAcc[6] = new PropertyInfo();
			fNSDLOAcc[7] = new PropertyInfo();
			fNSDLOAcc[8] = new PropertyInfo();
			fNSDLOAcc[9] = new PropertyInfo();
			fNSDLOAcc[10] = new PropertyInfo();
			fNSDLOAcc[11] = new PropertyInfo();
			fNSDLOAcc[12] = new PropertyInfo();
			fNSDLOAcc[13] = new PropertyInfo();
			fNSDLOAcc[14] = new PropertyInfo();
			fNSDLOAcc[15] = new PropertyInfo();
			fNSDLOAcc[16] = new PropertyInfo();
			fNSDLOAcc[17] = new PropertyInfo();
			fNSDLOAcc[18] = new PropertyInfo();  
			fNSDLOAcc[19] = new PropertyInfo();  

			fNSDLOAcc[0].setName("p_UserName");
			fNSDLOAcc[0].setValue(Constants.NsdlDatabaseId);
			
			fNSDLOAcc[1].setName("p_Password");
			fNSDLOAcc[1].setValue(Constants.NsdlDatabasePwd); 
			
			fNSDLOAcc[2].setName("p_DataString");
			fNSDLOAcc[2].setValue(Constants.NSDL_ConStr);
			
			fNSDLOAcc[3].setName("p_FromTransactionDate");
			fNSDLOAcc[3].setValue(StDt);
			
			fNSDLOAcc[4].setName("p_ToTransactionDate");
			fNSDLOAcc[4].setValue(EdDt);
			
			fNSDLOAcc[5].setName("p_EntireClient");
			fNSDLOAcc[5].setValue(false);
			
			fNSDLOAcc[6].setName("p_BranchCode");
			fNSDLOAcc[6].setValue("");
			
			fNSDLOAcc[7].setName("p_FromFamilyCode");
			fNSDLOAcc[7].setValue("");
			
			fNSDLOAcc[8].setName("p_ToFamilyCode");
			fNSDLOAcc[8].setValue("");
			
			fNSDLOAcc[9].setName("p_GroupCode");
			fNSDLOAcc[9].setValue("");
			
			fNSDLOAcc[10].setName("p_UDSClientId");
			fNSDLOAcc[10].setValue("");
			
			fNSDLOAcc[11].setName("p_FromClientName");
			fNSDLOAcc[11].setValue("");
			
			fNSDLOAcc[12].setName("p_ToClientName");
			fNSDLOAcc[12].setValue("");
			
			fNSDLOAcc[13].setName("p_FromClientCode");
			fNSDLOAcc[13].setValue(Constants.ConNSDLUsrId);
			
			fNSDLOAcc[14].setName("p_ToClientCode");
			fNSDLOAcc[14].setValue(Constants.ConNSDLUsrId);
			
			fNSDLOAcc[15].setName("p_FirmNumber");
			fNSDLOAcc[15].setValue(Constants.ConNSDLFirmNo);
			
			fNSDLOAcc[16].setName("p_SortOrder");
			fNSDLOAcc[16].setValue(0);
			
			fNSDLOAcc[17].setName("p_FinYear");
			fNSDLOAcc[17].setValue(finYear);
			
			fNSDLOAcc[18].setName("p_FiredFrom");
			fNSDLOAcc[18].setValue("ASPClient");
			
			fNSDLOAcc[19].setName("tcLdClientcode");
			
			
			// Uses Constants.LD_UID when it is set, otherwise an AES-encrypted fixed text. If
			// encryption throws, encUID stays null and null is sent as tcLdClientcode.
			String encUID = null;
			if (!Constants.LD_UID.isEmpty()) {
				encUID = Constants.LD_UID;
			} else {
				try {
					encUID = AESUtils.encrypt("NSDL");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			fNSDLOAcc[19].setValue(encUID);
			
			initiateSerViceCall("ClientWiseLedger", fNSDLOAcc);
			break;
		case R.id.txtNSDLStDt:
		
			showDialog(DATE_PICKER_ID);
			break;
		case R.id.txtNSDLEnDt:
			showDialog(DATE_PICKER_ID_E);
			break;
		} 
	}
	/**
	 * Static entry used by the handler so the private firstCombo can be reached through an
	 * activity reference.
	 */
	@SuppressLint("RtlHardcoded") public static void runFirstCombo(NSDLFinStatUI activity)
	{
		activity.firstCombo();
	}  
	@SuppressLint("RtlHardcoded")
	private void firstCombo() {
		
				ddFinYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { 
		
							try { 
							finYearAdapter.getItem(position);
							Combo1 comItem = (Combo1)finYearList.get(position);
							
							
							String str = comItem.getExc();					
							finYear= comItem.getExc();						
							String[] parts = str.split("\\-", -1);
							str = parts[0];
							String endYear = parts[1];
									
							String stDt = "01/04/" + str;
							String enDt = "31/03/" + endYear ;
							txtStartDate.setText(stDt);
							txtEndDate.setText(enDt);
							 
							}catch (Exception e  ) {
							
								MyApplication.getInstance().trackException(e);
							}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				 
				} 
			});
				
				
				
	}
	/**
	 * Runs the web call on a new thread so the main thread is not blocked; every UI change after
	 * the call is posted to the main looper. pi is captured as is, so it must not be changed after
	 * this call.
	 */
	private void initiateSerViceCall(String MethodName,final PropertyInfo[] pi)
	{   
	    Thread thread = new Thread(new Runnable(){
	        @Override
	            public void run() {
	                try
	                {   
	                    String s = AndroidUtils.callWebService(MethodName,pi); 
	                     
	                    // When onStop has set callState to "stop", the reply is dropped without
	                    // any dialog. The inputs were already re-enabled by onStop.
	                    if (callState.equalsIgnoreCase("start"))
	                    {
	                    // A reply with the session-expired prefix goes to
	                    // AndroidUtils.sessionAlert and nothing else is done with it.
	                    if(s.startsWith("01~Session Expired, Please Re-login"))
	                    {
	                    	AndroidUtils.sessionAlert(NSDLFinStatUI.this);
	                    }
	                    else
	                    {
	                    	new Message().obj = s;
	                    // These exact texts, or an empty reply, are treated as connection
	                    // failures; a connection alert is shown after 1 s, and its OK button hides
	                    // the progress bar and re-enables the inputs.
	                    if(s.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
	                            s.trim().equals("")||
	                            s.trim().equals("java.net.SocketTimeoutException") ||
	                            s.trim().contains("No address associated with hostname"))
	                    {
	                        	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	                                    @Override
	                                    public void run() { 
		                        	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
		                                    NSDLFinStatUI.this,R.style.MyAlertDialogTheme);
		                        	AlertDialog alert = AppUtils.createAlertDialog(alertDialog,  "Alert", false,"Could not Connect to Server please try Later", R.drawable.spam); 
		                        	alert.setButton("OK", new DialogInterface.OnClickListener() {
		                        		public void onClick(DialogInterface dialog, int which) {    
		                        			pbLoading.setVisibility(View.INVISIBLE);
		                        			enableInputs();
		                        			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		                        		} 
		                        	}); 
		                        	alert.show();
	                                    }}, 1000); 
	                        }
	                        else if(s.startsWith("99~"))
		              		{
	                        	fileHandler(s);
		              		}
	                        else
	                        {
	                        	// any other response text is shown to the user as is
	                        	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	                                    @Override
	                                    public void run() { 
		                        	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
		                                    NSDLFinStatUI.this,R.style.MyAlertDialogTheme);
		                        	AlertDialog alert = AppUtils.createBaseDialog(alertDialog, "Alert", false); 
		                        	alert.setMessage(s);
		                        	alert.setIcon(R.drawable.spam);
		                        	alert.setButton("OK", new DialogInterface.OnClickListener() {
		                        		public void onClick(DialogInterface dialog, int which) {    
		                        			pbLoading.setVisibility(View.INVISIBLE);
		                        			enableInputs();
		                        			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		                        		} 
		                        	}); 
		                        	alert.show();
	                                    }}, 10); 
	                        }
	                    } 
	                    }
	                    }
	                
	                catch (Exception e) {
	                    MyApplication.getInstance().trackException(e);
			          	 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			                 @Override
			                 public void run() {
			                	 pbLoading.setVisibility(View.INVISIBLE);
			                 }}, 100); 
	                } 
	            }

	        // a "99~" response carries the report in its third '~'-separated part
	        private void fileHandler(String s) {
	        	try
	        	{
	        		// Posted with the same 1 s delay as the report launch and before it, so the
	        		// inputs are enabled first.
	        		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	        			@Override
	        			public void run() {
	        				txtStartDate.setEnabled(true);
	        				txtEndDate.setEnabled(true);
	        				btnSubmit.setEnabled(true);
	        				ddFinYears.setEnabled(true);
	        				imgUserProfile.setEnabled(true);
	        			}}, 1000);
	        		if(s.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
	        				s.trim().equals("")||
	        				s.trim().equals("java.net.SocketTimeoutException") ||
	        				s.trim().contains("No address associated with hostname"))
	        		{
	        			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	        				@Override
	        				public void run() { 
	        					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
	        							NSDLFinStatUI.this,R.style.MyAlertDialogTheme);
	        					AlertDialog alert = AppUtils.createAlertDialog(alertDialog,  "Alert Dialog", false,"Could not Connect to Server Please Try Later", R.drawable.spam); 
	        					alert.setButton("OK", new DialogInterface.OnClickListener() {
	        						public void onClick(DialogInterface dialog, int which) {    
	        							txtStartDate.setEnabled(true);
	        							txtEndDate.setEnabled(true);
	        							btnSubmit.setEnabled(true);
	        							ddFinYears.setEnabled(true);
	        							imgUserProfile.setEnabled(true);					   
	        						} 
	        					}); 
	        					alert.show();
	        					pbLoading.setVisibility(View.INVISIBLE);
	        				}}, 1000); 
	        		}
	        		else
	        		{
	        			try
	        			{ 
	        				String FinStmnt= s;
	        				// A reply with fewer than two '~' throws here; the inner catch
	        				// swallows it, so neither the report launch nor the progress-bar hide
	        				// is posted.
	        				Constants.ConNSDLFNRep = FinStmnt.split("\\~", -1)[2];
	        				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	        					@Override
	        					public void run() { 
	        						pbLoading.setVisibility(View.INVISIBLE);
	        						// Checked when the post runs, not when the reply arrived, so
	        						// pressing back during the delay still prevents the report.
	        						if (!Constants.Cdsltxtpar.equals("Stop")) {
	        							Intent FinStat = new Intent();
	        							FinStat.setClass(NSDLFinStatUI.this, NSDLFinStatReport.class);
	        							startActivity(FinStat);
	        						}
	        					}}, 1000); 
	        			}
	        			catch(Exception e)
	        			{
	        				e.getMessage();
	        			}
	        		}
	        	}
	        	catch (Exception e) {
	        		// Any other failure in fileHandler only hides the progress bar; the inputs are
	        		// re-enabled by the first post if it was already queued.
	        		MyApplication.getInstance().trackException(e);
	        		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	        			@Override
	        			public void run() {
	        				pbLoading.setVisibility(View.INVISIBLE);
	        			}}, 100); 
	        	}
	        }});
	    thread.start();
	    
	}
	/**
	 * Called by the system for the options menu and by hand for the profile popup. The menu is
	 * cleared and re-inflated each time so the welcome item is never duplicated, and its title is
	 * built from "Welcome " and Constants.UserName.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.clear();
		getMenuInflater().inflate(R.menu.user_profile, menu);
		
		MenuItem UserName = menu.findItem(R.id.userInfo);
		StringBuilder Username = new StringBuilder();
		String txt = "Welcome ";
		Username.append(txt);
		String name = Constants.UserName;
		
		AppUtils.setMenuItemTitle(Username, name, UserName);
		
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
	  super.onSaveInstanceState(savedInstanceState); 
	  savedInstanceState.putString("textValue", "App getting crashed");
	}
	/**
	 * Sets "Stop" after leaving so that a pending report launch in fileHandler is skipped.
	 */
	@Override
	public void onBackPressed()
	{ 
		super.onBackPressed();
		Constants.Cdsltxtpar = "Stop";
		
	}
	/**
	 * Setting callState to "stop" makes an in-flight reply be ignored. The inputs are enabled and
	 * the progress bar is hidden here because that reply will not do it.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		callState = "stop";
		txtStartDate.setEnabled(true);
		txtEndDate.setEnabled(true);
		btnSubmit.setEnabled(true);
		ddFinYears.setEnabled(true);
		imgUserProfile.setEnabled(true);
		pbLoading.setVisibility(View.INVISIBLE);
	}
	/**
	 * Turns the five inputs disabled by submit back on; it is called from the OK buttons of the
	 * reply alerts.
	 */
	private void enableInputs()
	{
		txtStartDate.setEnabled(true);
		txtEndDate.setEnabled(true);
		btnSubmit.setEnabled(true);
		ddFinYears.setEnabled(true);
		imgUserProfile.setEnabled(true);
	}
	/**
	 * finish() runs after super.onDestroy, while the activity is already being destroyed.
	 */
	public void onDestroy()
	{
		super.onDestroy();
		finish();
	}
}
