/*
 * An activity that collects a start and end date through two managed DatePickerDialogs, then on
 * submit turns the spinner choice and three check boxes into request codes. It copies those codes
 * into Constants, sets serviceState to "start", builds eleven PropertyInfo parameters for
 * getShortTermLongTerm and runs ShortLongServiceCallTask on a new thread. The alert runnables and
 * listeners in this package reach back through the public view fields to hide the progress bar and
 * re-enable the inputs. onStop sets serviceState to "stop". onDestroy requests garbage collection
 * and deletes the cache directory.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Date-range form for the short term / long term report. It builds the request from the dates, the
 * spinner and three check boxes, then hands it to ShortLongServiceCallTask on a worker thread.
 */
public class ShortLongTerm extends AppCompatActivity implements View.OnClickListener {

    // date picker dialog ids
    private static final int DATE_PICKER_ID = 0;
    /**
     * Passed to showDialog and matched in onCreateDialog. It must differ from DATE_PICKER_ID
     * because the activity keeps one managed dialog per id.
     */
    private static final int DATE_PICKER_ID_E = 1;

    /**
     * Start-date picker state, set to today in onCreate and updated by datePickerListener. month
     * is zero-based like Calendar.MONTH, so 0 is the first month.
     */
    private int year;
    private int month;
    private int day;
    /**
     * End-date picker state, kept the same way as the start fields and updated by
     * datePickerListenerE.
     */
    private int yearE;
    private int monthE;
    private int dayE;

    /**
     * Public so that the runnables and listeners can reach them through task.activity and
     * re-enable them.
     */
    public EditText startDateInput;
    public EditText endDateInput;
    public Button submitButton;
    /**
     * Made visible on submit. The alert OK listeners and the hide runnables set it back to
     * INVISIBLE.
     */
    public ProgressBar progressBar;
    /**
     * Raw text of the two date fields, captured at submit and sent as ldStartdate and ldEnddate.
     */
    public String startDate;
    public String endDate;
    /**
     * "Y" or "N", chosen from the entProd check box.
     */
    public String includeCharges;
    /**
     * One of 950, 900, 95, 9, 910 or 91, chosen from the spinner and the check boxes in onClick or
     * ExchangeItemSelectedListener.
     */
    public String angleSelection;
    /**
     * Either "ShortTermLongTerm" or "SummerizedShortTermLongTerm". It is sent as lcMenuName.
     */
    public String menuName;
    public CheckBox entProdCheckBox;
    public CheckBox pendingTradesCheckBox;
    public CheckBox consolidatedCheckBox;
    private Calendar mCalen;
    private Calendar mCalenE;
    /**
     * Empty until the first spinner selection or submit, then "1" or "0".
     */
    public String pendingTradesAngle = "";

    /**
     * "Detailed" selects the detailed table; any other value takes the summarized branch.
     */
    public String selectedExchange = "";
    /**
     * Set to "start" on submit and "stop" in onStop. ShortLongServiceCallTask only acts on a reply while
     * this is "start".
     */
    public String serviceState = "";
    public Spinner exchangeSpinner;
    /**
     * Spinner entries in display order. Index 0 ("Detailed") is the initial selection.
     */
    public ArrayList exchangeOptions;

    /**
     * Set to this in onCreate. The alert runnables use it as the Context for
     * ResourcesCompat.getFont, so it is null if onCreate fails before that step.
     */
    public ShortLongTerm activity;

    /**
     * Any exception while clearing the cache is printed and ignored. The boolean from deleteDir is
     * not checked.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, because File.delete cannot remove a non-empty directory. The first
     * child that fails stops the walk and returns false, leaving the remaining entries in place. A
     * null or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn for both the background
     * layer and the submit button. It reads submitButton, so onCreate calls it only after that
     * field is assigned.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn) {
            View mainLayer = findViewById(R.id.MainLayer);
            AndroidUtils.applyGradientBackground(mainLayer, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270); //270 is straight top to bottom

            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }
        else
        {
            View mainLayer = findViewById(R.id.MainLayer);
            AndroidUtils.applyGradientBackground(mainLayer, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270); //270 is straight top to bottom
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    // runs the web service call on a background thread
    private void initiateSerViceCall(String methodName, PropertyInfo[] infos) {
        // Each call starts a new thread and keeps no reference to it. Results come back only
        // through the runnables that ShortLongServiceCallTask uses.
        Thread thread = new Thread(new ShortLongServiceCallTask(this, methodName, infos));
        thread.start();
    }

    /**
     * Delegates process exit to AppUtils.exitProcess with the argument 10.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP and then ends the current process. If
     * the package has no launch intent, nothing happens and the process keeps running.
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
     * FLAG_SECURE makes the window content blank in screenshots and the recents screen.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    };

    /**
     * Finalization and both gc calls are requests to the runtime. They do not guarantee that
     * memory is reclaimed.
     */
    public void freeMemory()
    {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    /**
     * Routes taps by view id. Each date field opens its own picker dialog; the submit button
     * builds and sends the request.
     */
    @Override
     public void onClick(View v) {

        switch (v.getId()) {

            case R.id.txtCDSLStDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.txtCDSLEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.btnNDSubmit:
            {
                // Set date variables to selections made by user
                Constants.Cdsltxtpar = "Start";

                // Shown before any input is read. On this path it is only hidden again by the
                // alert OK listeners and the hide runnables.
                progressBar.setVisibility(View.VISIBLE);

                // The fields are looked up again by id. These are the same views held in
                // startDateInput and endDateInput.
                startDate = AppUtils.textOf((EditText) findViewById(R.id.txtCDSLStDt));
                endDate = AppUtils.textOf((EditText) findViewById(R.id.txtCDSLEnDt));
                Constants.StartdateSelection = startDate;
                Constants.EnddateSelection = endDate;
                // The spinner always has two entries from onCreate, so getSelectedItem is never
                // null here. trim removes any padding before the "Detailed" comparison.
                selectedExchange = exchangeSpinner.getSelectedItem().toString().trim();

                //Short Term Long Term
                if (selectedExchange.equals("Detailed")) {
                    menuName = "ShortTermLongTerm";
                    Constants.shortLongMethod = "ShortTermLongTerm";
                    // Decision table, kept the same as ExchangeItemSelectedListener. Detailed with
                    // entProd and consolidated gives Y/950, entProd only gives Y/900, consolidated
                    // only gives N/95, and neither gives N/9. Summarized ignores the consolidated
                    // box and gives Y/910 with entProd or N/91 without it.
                    if (entProdCheckBox.isChecked()){
                    	if (consolidatedCheckBox.isChecked()){
                            includeCharges = "Y";
                            angleSelection = "950";

                    	}
                    	else {
                            includeCharges = "Y";
                            angleSelection = "900";

                    	}
                    }
                    else {
                    	if  (consolidatedCheckBox.isChecked()) {
                            includeCharges = "N";
                            angleSelection = "95";
                        }
                    	else {
                            includeCharges = "N";
                            angleSelection = "9";
                        }
                    }
                } else {
                    menuName = "SummerizedShortTermLongTerm";
                    Constants.shortLongMethod = "SummerizedShortTermLongTerm";
                    if (entProdCheckBox.isChecked()){
                        includeCharges = "Y";
                        angleSelection = "910";

                                      }
                    else {
                        includeCharges = "N";
                        angleSelection = "91";
                               }
                 }

                // The pending-trades box is independent of the spinner and is sent as
                // lnShowPendingTrades.
                if (pendingTradesCheckBox.isChecked()) {
                    pendingTradesAngle = "1";
                } else {
                    pendingTradesAngle = "0";
                }
                // The computed codes are published in static Constants fields, alongside the dates
                // stored earlier in this branch.
                Constants.shortlongAngleSelection = angleSelection;
                Constants.shortlongSelection = includeCharges;
                Constants.pendingTradesAngleSelection = pendingTradesAngle;

                // Must be set before the thread starts, or a fast reply would be dropped by the
                // state check in ShortLongServiceCallTask.
                serviceState = "start";

                // The SOAP method name is passed to ShortLongServiceCallTask together with the
                // parameters.
                String methodName = "getShortTermLongTerm";
                // Eleven entries, indexes 0 to 10, each named and filled below. To add a
                // parameter, grow this array as well as adding its setName/setValue pair.
                PropertyInfo[] infos = {
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo(),
                        new PropertyInfo()
                };

                // Each setName string is the parameter name sent in the request. The values come
                // from session fields in Constants or from the form values computed above.
                infos[0].setName("lcFirmNumber");
                infos[0].setValue( Constants.ConLDFirmNum);

                infos[1].setName("ldStartdate");
                infos[1].setValue(startDate);

                infos[2].setName("ldEnddate");
                infos[2].setValue(endDate);

                infos[3].setName("lcIncludeCharges");
                infos[3].setValue(includeCharges);

                infos[4].setName("lnAngleselection");
                infos[4].setValue(angleSelection);

                infos[5].setName("lcClientcode");
                infos[5].setValue(Constants.LD_UID);

                infos[6].setName("lcBranchId");
                infos[6].setValue(Constants.ConBranchId);

                infos[7].setName("lcFinancialYear");
                infos[7].setValue(Constants.ConLDFinYrs);

                infos[8].setName("lcDataString");
                infos[8].setValue(Constants.LD_ConStr);

                infos[9].setName("lcMenuName");
                infos[9].setValue(menuName);

                infos[10].setName("lnShowPendingTrades");
                infos[10].setValue(pendingTradesAngle);

                // Called last, so every field, Constants value and serviceState is already set
                // when the worker thread starts.
                initiateSerViceCall(methodName, infos);

            }
        }

    }
    /**
     * The whole setup runs inside one try block. An exception ends setup at the failing step, and
     * the catch keeps the message only in a local variable, so later views stay unwired.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Call the superclass implementation.
        super.onCreate(savedInstanceState);
        // Load the activity layout from the XML file.
        try {
            setContentView(R.layout.activity_short_long_term);

            // A non-null bundle means the activity is being recreated. If the static session field
            // Constants.LD_UID is empty, the app is restarted.
            if (savedInstanceState != null) {

                if (Constants.LD_UID.isEmpty())
                {
                    restartApp(ShortLongTerm.this);
                }

                else
                {
                    // Get the current running tasks in the Android system
                    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // Looks only at the most recent task. If its top activity belongs to another
                    // package, the app is restarted.
                    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                    if (!tasks.isEmpty()) {
                        // Check if the top activity of the current task is my activity
                        ComponentName topActivity = tasks.get(0).topActivity;
                        if (!topActivity.getPackageName().equals(getPackageName()))
                        {
                            restartApp(ShortLongTerm.this);
                        }
                    }
                }
            }

            // Must be set before any alert runnable uses task.activity.activity as a Context.
            activity = this;

            // get a Calendar object with current time
            mCalen = Calendar.getInstance();
            // These values seed the start picker with today's date. month is zero-based, so its
            // displayed value is month + 1.
            day = mCalen.get(Calendar.DAY_OF_MONTH);
            month = mCalen.get(Calendar.MONTH);
            year = mCalen.get(Calendar.YEAR);

            mCalenE = Calendar.getInstance();
            dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
            monthE = mCalenE.get(Calendar.MONTH);
            yearE = mCalenE.get(Calendar.YEAR);

            // Obtain references to the UI elements.
            startDateInput = (EditText)findViewById(R.id.txtCDSLStDt);
            endDateInput = (EditText)findViewById(R.id.txtCDSLEnDt);
            submitButton = (Button)findViewById(R.id.btnNDSubmit);
            progressBar = (ProgressBar)findViewById(R.id.pbNDS);
            entProdCheckBox = (CheckBox)findViewById(R.id.chkNDEntProd);
            consolidatedCheckBox = (CheckBox)findViewById(R.id.chkConsolidated);
            pendingTradesCheckBox = (CheckBox)findViewById(R.id.chkPendingTrades);

            // Runs after submitButton is assigned, because designSettings styles it.
            designSettings();

            // progress bar color
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(0x33, 0xFF, 0xE1), PorterDuff.Mode.MULTIPLY);

            // Register so that this activity is notified when the submit button is tapped.
            submitButton.setOnClickListener(this);
            // Register so that this activity is notified when the start date input is tapped.
            startDateInput.setOnClickListener(this);
            // Register so that this activity is notified when the end date input is tapped.
            endDateInput.setOnClickListener(this);

            // The fields start with the dates in Constants, but the picker state above still
            // starts at today. The first dialog opened therefore shows today's date, not the
            // prefilled text.
            startDateInput.setText(Constants.ConStartDt);
            endDateInput.setText(Constants.ConEndDt);

            //Short Term Long Term - Exchange

            exchangeSpinner = (Spinner)findViewById(R.id.spnExchange);

            // Adding "Detailed" first makes it the default selection. Any entry other than
            // "Detailed" goes down the summarized branch.
            exchangeOptions = new ArrayList();
            exchangeOptions.add("Detailed");
            exchangeOptions.add("Summarized");

            // The same item layout serves both the closed spinner and its drop-down rows.
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, exchangeOptions);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            exchangeSpinner.setAdapter(adapter);

            final ImageView profileImage = findViewById(R.id.userPro);

            profileImage.setOnClickListener(new ProfileMenuClickListener(this));

            // Attached after the adapter, so the listener recomputes the request fields whenever
            // an entry is chosen.
            exchangeSpinner.setOnItemSelectedListener(new ExchangeItemSelectedListener(this));

        }
        catch (Exception e)
        {
            String err = e.getMessage();
        }
    };

     /**
      * Builds a popup from menu_main whose menuss item opens LDMenus with CLEAR_TOP. The click
      * handler returns false for every item.
      */
     public void showPopup(View v) {
         PopupMenu popup = new PopupMenu(this, v);
         popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
             @Override
             public boolean onMenuItemClick(MenuItem item) {
                 if (item.getItemId() == R.id.menuss) {
                     Intent intent = new Intent(ShortLongTerm.this, LDMenus.class);
                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     startActivity(intent);
                 }
                 return false;
             }
         });
         // onPrepareOptionsMenu2 clears this inflated menu and inflates menu_main again, so the
         // menu ends up as menu_main with refrr hidden.
         popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
         onPrepareOptionsMenu2(popup.getMenu());
         popup.show();
     }

     /**
      * Clears and inflates user_profile on every call, then titles the userInfo item "Welcome " +
      * Constants.UserName. ProfileMenuClickListener also calls this directly on its popup menu.
      */
     @Override
     public boolean onPrepareOptionsMenu(Menu menu) {
         menu.clear();
         getMenuInflater().inflate(R.menu.user_profile, menu);

         // Update the menu item
         MenuItem item = menu.findItem(R.id.userInfo);
         item.setTitle("Welcome " + Constants.UserName);

         return super.onPrepareOptionsMenu(menu);
     }

     /**
      * Not an override. It follows the same clear-and-inflate pattern for menu_main, hides refrr,
      * and then defers to the superclass onPrepareOptionsMenu.
      */
     public boolean onPrepareOptionsMenu2(Menu menu) {
         menu.clear();
         getMenuInflater().inflate(R.menu.menu_main, menu);

         // Update the menu item
         MenuItem item = menu.findItem(R.id.refrr);
         item.setVisible(false);

         return super.onPrepareOptionsMenu(menu);
     }

     /**
      * The activity calls this only the first time showDialog is used with each id and reuses that
      * dialog afterwards. The picker therefore starts from the fields as they were at first
      * creation, and later openings keep the dialog's own last date. Unknown ids return null.
      */
     @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_PICKER_ID:
           
            // open datepicker dialog. 
            // set date picker for current date 
            // add pickerListener listner to date picker
        	DatePickerDialog startDialog = new DatePickerDialog(this, datePickerListener, year, month,day);
        	// The picker is passed to AppUtils.configureDatePicker before the dialog is returned.
        	AppUtils.configureDatePicker(startDialog.getDatePicker());
        	return startDialog;
        
        case DATE_PICKER_ID_E:
           
            // open datepicker dialog. 
            // set date picker for current date 
            // add pickerListener listner to date picker
        	DatePickerDialog endDialog = new DatePickerDialog(this, datePickerListenerE, yearE, monthE,dayE);
        	AppUtils.configureDatePicker(endDialog.getDatePicker());
        	// The end dialog is built from the E fields and reports back to datePickerListenerE.
        	return endDialog;
        	
        }
        return null;
    }
    
 // Listener when date is set
    private DatePickerDialog.OnDateSetListener datePickerListener 
                = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Stores the picked date, then writes it as day/month/year with a two-digit day.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
		
			
			// The month is padded only when month + 1 is below 10. For example, index 2 and day 5
			// give "05/03/" followed by the year, while index 10 gives "11" unchanged.
			if (month+1 < 10)
			{
				String sMonth = "0" + Integer.toString(month+1);
				
				
				String sDay;
				if (day < 10)
				{
					sDay = "0" + Integer.toString(day);
				}
				else
				{
					sDay = Integer.toString(day);
				}
				
			 startDateInput.setText(sDay 
					 + "/" + sMonth + "/" + year);
			}
			else
			{
				// Months 10 to 12 are already two digits, so no padding is needed.
				int sMonth = (month+1);
				
				
				String sDay;
				if (day < 10)
				{
					sDay = "0" + Integer.toString(day);
				}
				else
				{
					sDay = Integer.toString(day);
				}
				
				
			 startDateInput.setText(sDay 
					 + "/" + sMonth + "/" + year);
			}

		}
	};

	/**
	 * Mirror of datePickerListener for the end date. It writes yearE, monthE and dayE and fills
	 * endDateInput in the same dd/MM/yyyy form.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerE 
    = new DatePickerDialog.OnDateSetListener() {

// when dialog box is closed, below method will be called.
@Override
public void onDateSet(DatePicker view, int selectedYear,
	int selectedMonth, int selectedDay) {
yearE = selectedYear;
monthE = selectedMonth;
dayE = selectedDay;


// month + 1 below 10 gets a leading zero. For example, monthE 8 gives "09", while monthE 11 gives
// "12".
if (monthE+1 < 10)
{
	String sMonth = "0" + Integer.toString(monthE+1);
	
	
	String sDay;
	if (dayE < 10)
	{
		sDay = "0" + Integer.toString(dayE);
	}
	else
	{
		sDay = Integer.toString(dayE);
	}
	
	
 endDateInput.setText(sDay 
		 + "/" + sMonth + "/" + yearE);
}
else
{
	int sMonth = (monthE+1);
	
	
	String sDay;
	if (dayE < 10)
	{
		sDay = "0" + Integer.toString(dayE);
	}
	else
	{
		sDay = Integer.toString(dayE);
	}
	
	
 endDateInput.setText(sDay 
		 + "/" + sMonth + "/" + yearE);
}


}
};
	
    /**
     * Saves none of the form state, only a fixed string under "textValue". A bundle restored from
     * here is what triggers the session checks in onCreate.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    savedInstanceState.putString("textValue", "App getting crashed");
    }
    

    /**
     * Requests garbage collection and deletes the whole cache directory before the superclass
     * teardown.
     */
    @Override
    public void onDestroy() {
        freeMemory();
        deleteCache(this);
	super.onDestroy();
     }

    @Override
    public void onStop() {
        // The superclass onStop runs first; serviceState is changed afterwards.
        super.onStop();

        // Replies that arrive after this point are ignored by ShortLongServiceCallTask.
        serviceState = "stop";
    }

}
