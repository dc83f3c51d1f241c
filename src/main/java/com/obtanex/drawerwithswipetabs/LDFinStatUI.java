/*
 * Runs a financial-statement request form: it loads the exchange, product and financial-year
 * choices, checks the user's date range and sends the form to a SOAP web service that either
 * builds a statement or returns a family balance. onCreate parses an XML exchange list and the
 * product JSON in Constants.productResponse on a worker thread. Handler message 1 then parses the
 * financial-year JSON in Constants.FinancialYearData, and handlerFinancial fills the year spinner
 * and the date fields. Submit goes to ServiceCall or, when Constants.FinancialType is "family", to
 * getFamilyBalance; both use initiateSerViceCall, whose reply either opens a report screen or
 * shows an alert. The screens share state through static Constants fields, and onBackPressed
 * clears them.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Combo1;
import com.obtanex.Common.Constants;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.CustComboAdapt;
import com.obtanex.CustAdapter.CustComboAdaptFinancial;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LDFinStatUI extends AppCompatActivity implements
View.OnClickListener
{
	public EditText startDateInput;
	public EditText endDateInput;
	public Button submitButton;
	public Spinner segmentSpinner;
	public CheckBox allExchangeBox;
	public CheckBox includeMarginBox;
	public CheckBox allProductBox;
	/**
	 * entireProductFlag is "1" for all products and "0" for one product; productFilter then holds
	 * that product's code. Both are sent as tnEntireProduct and tcProductfilter, and both appear
	 * in the pipe-joined parameter strings.
	 */
	public String selectedSegment = "", entireProductFlag = "1", productFilter = "";
	public String selectedProductCode;
	/**
	 * Set to "start" just before a request and to "stop" by onStop; initiateSerViceCall acts on a
	 * reply only while it is "start".
	 */
	public String screenState = "";

	/**
	 * IncludeMargin is "Y" or "" for the statement call. Submit proceeds only when SpExchvalue is
	 * "VALUEEXIST"; an empty exchange list sets it to "NOTEXIST".
	 */
	public String IncludeMargin, SpExchvalue;

	/**
	 * The start date picker is seeded from year, month and day, with month zero-based as in
	 * Calendar. Each picked date overwrites them.
	 */
	private int year;
	private int month;
	private int day;
	
	/**
	 * The same seed fields for the end date picker, filled separately so the two pickers keep
	 * their own values.
	 */
	private int yearE;
	private int monthE;
	private int dayE;
	private Calendar mCalen;
	private Calendar mCalenE;
	public ProgressBar progressBar;

	public String lcDataString, lcBranchId, tcClientcode,lcFinancialYear;
	/**
	 * These are the ids passed to showDialog, which onCreateDialog maps to the start and end
	 * pickers.
	 */
	private final int DATE_PICKER_ID = 0, DATE_PICKER_ID_E = 1;

	public String lcFirmnumber,lcMenuName = "LD Financial Statement";

	public String res,formattedDate;
	public Handler handler1 = null, handlerFinancial = null;
	public Spinner exchangeSpinner = null,financialSpinner = null,productSpinner = null;
	/**
	 * Receives message 1 once the exchange XML is parsed and message 2 once the product list is
	 * built. It is created on the main thread, so both cases update views there.
	 */
	public android.os.Handler handler = null;
	public CustComboAdapt exchangeAdapter;
	public CustComboAdaptFinancial financialAdapter;
	/**
	 * financialYearList first holds the exchange entries from firstCombo. jsonParser then assigns
	 * it a new list of financial years, so the exchange adapter keeps the earlier list object.
	 * productList starts empty until firstComboProd replaces it.
	 */
	public ArrayList financialYearList,productList = new ArrayList();
	public String comboFNPRoduct,comparedate, comboFNExch, ExchangeCode,startDateText,endDateText,
			tdStartdate, tdEnddate, strFinancial = "", entExchange = "", financialYear;
	public  ImageView profileImage;
	
	/**
	 * Chooses the light or dark gradient for the root layout and the submit button from
	 * Constants.isDarkMOdeOn. Both branches pass the same 270 argument and differ only in their
	 * colour constants. It reads the submitButton field, so it must run after that view is looked
	 * up.
	 */
	private void designSettings(){
		if (!Constants.isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(
					findViewById(R.id.parentLayout),
					Constants.lightthemeStartColor,
					Constants.lightthemeMiddleColor,
					Constants.lightthemeEndColor,
					270
			);

			AndroidUtils.makeButtonGradient(submitButton,
					Constants.lightbuttonStartColor,
					Constants.lightbuttonMiddleColor,
					Constants.lightbuttonEndColor,
					Constants.lightbuttonColor);
		} else {
			AndroidUtils.applyGradientBackground(
					findViewById(R.id.parentLayout),
					Constants.darkthemeStartColor,
					Constants.darkthemeMiddleColor,
					Constants.darkthemeEndColor,
					270
			);
			AndroidUtils.makeButtonGradient(submitButton,
					Constants.darkbuttonStartColor,
					Constants.darkbuttonMiddleColor,
					Constants.darkbuttonEndColor,
					Constants.darkbuttonColor);
		}
	}

	/**
	 * Calls AppUtils.exitProcess with the argument 10. restartApp calls it only after it has
	 * started the relaunch intent.
	 */
	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	/**
	 * Gets this package's launch intent, adds FLAG_ACTIVITY_CLEAR_TOP, starts it and then ends the
	 * process. If the package manager returns no launch intent, nothing happens and the activity
	 * keeps running.
	 */
	public static void restartApp(Context c) {
		Intent intent = c.getPackageManager().getLaunchIntentForPackage
				(c.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			c.startActivity(intent);
			killCurrentProcess();
		}
	}

	/**
	 * FLAG_SECURE makes Android treat the window as secure, which blocks screenshots and display
	 * on non-secure screens.
	 */
	private void tapJacking(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}

	/**
	 * Applies the theme, checks a restored launch, looks up views and wires listeners, then starts
	 * the background load that fills the spinners. Most controls stay disabled until that load
	 * reports back.
	 */
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (Constants.isDarkMOdeOn) {
			MyApplication.setNightMode();
		}
		else {
			MyApplication.setLightMode();
		}
		// A non-null bundle means the activity is being recreated from saved state. With no
		// logged-in id (Constants.LD_UID empty), the whole app restarts. With an id, it restarts
		// only when the most recent running task's top activity belongs to another package.
		if (bundle != null){
			if (!Constants.LD_UID.isEmpty()) {
				final ActivityManager activityManager = (ActivityManager)
						getSystemService(Context.ACTIVITY_SERVICE);
				final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(1);
				if(!recentTasks.isEmpty()){
					if (!recentTasks.get(0).topActivity.getPackageName().equals(this.getPackageName())){
						restartApp(this);
					}
				}
			}
			else{
				restartApp(this);
			}
		}

		setContentView(R.layout.fin_stat_ui);
		// Both calendars start at today's date, so each picker opens on the current day the first
		// time it is built.
		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);
		
		mCalenE = Calendar.getInstance();
		dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		monthE = mCalenE.get(Calendar.MONTH);
		yearE = mCalenE.get(Calendar.YEAR);
		

		Constants.ToolbarName = "Financial Statement";

		RelativeLayout relativeLayout = findViewById(R.id.parentLayout);
		startDateInput = findViewById(R.id.txtStDt);
		endDateInput = findViewById(R.id.txtEnDt);
		submitButton = findViewById(R.id.btnFinStatSbt);
		segmentSpinner = findViewById(R.id.ddSegment);
		exchangeSpinner = findViewById(R.id.ddExchCd);
		financialSpinner = findViewById(R.id.ddFinancial);
		allExchangeBox = findViewById(R.id.chkEntExch);
		includeMarginBox = findViewById(R.id.chkIncMarg);
		progressBar = findViewById(R.id.pgBarFSUI);
		profileImage  = findViewById(R.id.userPro);
		allProductBox = findViewById(R.id.chkEntProd);
		productSpinner = findViewById(R.id.spnProd);
		designSettings();
		// Tints the indeterminate progress drawable with a fixed RGB colour using MULTIPLY.
		progressBar.getIndeterminateDrawable()
		.setColorFilter(Color.rgb(51, 255, 225),
				PorterDuff.Mode.MULTIPLY);
		submitButton.setOnClickListener(this);
		startDateInput.setOnClickListener(this);
		endDateInput.setOnClickListener(this);
		
		// These stay disabled until handler message 1 or 2, or firstCombo's empty-list branch,
		// enables them, so the user cannot submit before the choices exist.
		startDateInput.setEnabled(false);
		endDateInput.setEnabled(false);
		segmentSpinner.setEnabled(false);
		allExchangeBox.setEnabled(false);
		includeMarginBox.setEnabled(false);
		submitButton.setEnabled(false);
		
		// Keeps IncludeMargin in step with the box. ServiceCall and the family path also read the
		// box again on submit.
		includeMarginBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (includeMarginBox.isChecked())
				{
					IncludeMargin="Y";
				}
				else
				{
					IncludeMargin="";
				}
			}
		});
		
		// Shows the profile menu as a popup. onPrepareOptionsMenu clears and re-inflates the same
		// menu, so the popup ends up with one copy that has the welcome title set.
		profileImage.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				final PopupMenu popup = new PopupMenu(LDFinStatUI.this, v);
				popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});
		
		// Ticking "all exchanges" locks the exchange spinner, and unticking unlocks it.
		allExchangeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (allExchangeBox.isChecked())
				{
					exchangeSpinner.setClickable(false);
					exchangeSpinner.setEnabled(false);
				}
				else
				{
					exchangeSpinner.setClickable(true);
					exchangeSpinner.setEnabled(true);
				}
			}
		});
		// Applies the current box state once, because the change listener fires only on later
		// changes. The exchange box is handled the same way below.
		if (allProductBox.isChecked()) {
			productSpinner.setClickable(false);
			productSpinner.setEnabled(false);
		} else {
			productSpinner.setClickable(true);
			productSpinner.setEnabled(true);
		}

		allProductBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
							  boolean isChecked) {
				if (allProductBox.isChecked())
				{
					productSpinner.setClickable(false);
					productSpinner.setEnabled(false);
				}
				else
				{
					productSpinner.setClickable(true);
					productSpinner.setEnabled(true);
				}
			}
		});
		if (allExchangeBox.isChecked())
		{
			exchangeSpinner.setClickable(false);
			exchangeSpinner.setEnabled(false);
		}
		else
		{
			exchangeSpinner.setClickable(true);
			exchangeSpinner.setEnabled(true);
		}
		
		// With all exchanges ticked, the code is cleared and the spinner stays locked. Otherwise
		// the code is the text of the cmbExch view inside the selected row.
		exchangeSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> arg0, View v,
					               int position, long id) {
				if (allExchangeBox.isChecked())
				{
					ExchangeCode="";
					exchangeSpinner.setClickable(false);
					exchangeSpinner.setEnabled(false);
				}
				else
				{
					final TextView txtSubcat = v.findViewById(R.id.cmbExch);
					ExchangeCode=txtSubcat.getText().toString();
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});



		// position indexes financialYearList, so that list must be the one behind the spinner's
		// adapter. Choosing a year overwrites both date fields with that year's start and end,
		// replacing any dates picked by hand.
		financialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View v,
									   int position, long id) {

				strFinancial = ((Combo1) financialYearList.get(position)).get_strFinYear();
				startDateInput.setText(((Combo1) financialYearList.get(position)).get_strFinStartDate());
				endDateInput.setText(((Combo1) financialYearList.get(position)).get_strFinEndDate());
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View v,
									   int position, long id) {
				// The stored code is trimmed. It becomes productFilter when "all products" is
				// unticked.
				selectedProductCode = ((Combo1) productList.get(position)).get_productCode().trim();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Message 1 comes from jsonParser after the year list is rebuilt. It selects the entry
		// whose year equals Constants.ConLDFinYrs and copies its dates; if several match, the last
		// one wins. If none match, the spinner stays on its first item. Finally the progress bar
		// is hidden.
		handlerFinancial = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					financialAdapter = new CustComboAdaptFinancial(LDFinStatUI.this, financialYearList);
					exchangeSpinner.setEnabled(false);
					SpExchvalue = "VALUEEXIST";
					exchangeSpinner.setClickable(false);
					financialSpinner.setAdapter(financialAdapter);
					for (int i=0; i < financialYearList.size(); i++)
					{
						if (Constants.ConLDFinYrs.equals(((Combo1) financialYearList.get(i)).get_strFinYear())){
							financialSpinner.setSelection(i);
							startDateInput.setText(((Combo1) financialYearList.get(i)).get_strFinStartDate());
							endDateInput.setText(((Combo1) financialYearList.get(i)).get_strFinEndDate());
						}
					}
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		};
		// The uiFlName extra goes through android.support.v4.media.StringUtils.substringWithoutEnd and is split on "~". Only
		// the second field is kept and passed to AndroidUtils.getXMLStream. The value must contain
		// at least one "~", otherwise index 1 throws. The limit of -1 keeps empty trailing fields.
		comboFNExch = android.support.v4.media.StringUtils.substringWithoutEnd(getIntent().getStringExtra("uiFlName"), 1, 0);
		String[] comboFN = comboFNExch.split("\\~",-1);
		comboFNExch = comboFN[1];
		
		// Restyles the shown item and records the chosen segment both locally and in
		// Constants.segSelection, where other screens read it.
		segmentSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((TextView) segmentSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
				((TextView) segmentSpinner.getChildAt(0)).setTextSize(14);

				selectedSegment = segmentSpinner.getSelectedItem().toString();
				Constants.segSelection = selectedSegment;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Case 1 follows a non-empty exchange list. It enables the form, attaches the exchanges to
		// the exchange spinner and then parses the financial-year JSON on the main thread. Case 2
		// puts the product list into productSpinner. In both cases the exchange spinner is left
		// locked; the all-exchange box listener unlocks it when the box is unticked.
		handler = new android.os.Handler() {
			public void handleMessage(Message msg) {

					if (msg.what == 1) {

						startDateInput.setEnabled(true);
						endDateInput.setEnabled(true);
						segmentSpinner.setEnabled(true);
						allExchangeBox.setEnabled(true);
						includeMarginBox.setEnabled(true);
						submitButton.setEnabled(true);

						exchangeAdapter = new CustComboAdapt(LDFinStatUI.this, financialYearList);
						exchangeSpinner.setEnabled(false);
						SpExchvalue = "VALUEEXIST";
						exchangeSpinner.setClickable(false);
						exchangeSpinner.setAdapter(exchangeAdapter);
						jsonParser(Constants.FinancialYearData);

					}else if (msg.what == 2) {
						startDateInput.setEnabled(true);
						endDateInput.setEnabled(true);
						segmentSpinner.setEnabled(true);
						allExchangeBox.setEnabled(true);
						includeMarginBox.setEnabled(true);
						submitButton.setEnabled(true);

						exchangeAdapter = new CustComboAdapt(LDFinStatUI.this, productList);
						exchangeSpinner.setEnabled(false);
						SpExchvalue = "VALUEEXIST";
						exchangeSpinner.setClickable(false);
						productSpinner.setAdapter(exchangeAdapter);

					}
			}
		};
		// The progress bar stays visible until handlerFinancial or an error path hides it.
		progressBar.setVisibility(View.VISIBLE);
		try {

			// Runs the network fetch off the main thread. Exceptions thrown inside run() do not
			// reach the catch blocks below, which only see failures in creating or starting the
			// thread.
			new Thread(new Runnable() {

				public void run() {

					   res = AndroidUtils
						.getXMLStream(comboFNExch);

				runFirstCombo(LDFinStatUI.this, res);
				try
				{
					// Only the part after the first "~" is parsed as product JSON, so "x~{...}"
					// yields "{...}". Text with no "~" throws, and that failure is dropped without
					// a message.
					String []prod = Constants.productResponse.split("\\~",-1);

					runFirstComboProd(LDFinStatUI.this, prod[1]);
				}
				catch (Exception e)
				{
					e.getMessage();
				}

				}
			}).start();
		}catch (NullPointerException e) {
			MyApplication.getInstance().trackException(e);
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
			e.printStackTrace();
		} catch (Exception e){
			MyApplication.getInstance().trackException(e);
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
		}
	}

	/**
	 * A static entry point from the worker thread into the instance parser; runFirstComboProd
	 * below does the same for products.
	 */
	public static void runFirstCombo(LDFinStatUI ref, String res2) {

		ref.firstCombo(res2);
	}

	public static void runFirstComboProd(LDFinStatUI ref, String res2) {
		ref.firstComboProd(res2);
	}
	
	/**
	 * Parses the XML reply and turns the CODE child of each Ldtbl element into one exchange entry.
	 * Entries are added to a new list, so a rerun does not append to old ones. A non-empty list
	 * hands off to handler message 1. An empty list marks SpExchvalue "NOTEXIST" and enables the
	 * form without ever loading financial years.
	 */
	private void firstCombo(String response) {
		final Document doc1;
		NodeList nl;
		try
		{
			final XMLDOMParser parser = new XMLDOMParser();
			final InputStream is = new ByteArrayInputStream(
					response.getBytes());
			doc1 = parser.getDocument(is);
			nl = doc1.getElementsByTagName("Ldtbl");
			Combo1 combo;
			financialYearList = new ArrayList();
			if (nl.getLength() != 0) {
				for (int i = 0; i < nl.getLength(); i++) {
					combo = new Combo1();

					final Element c = (Element) nl.item(i);

					combo.setExch(parser.getValue(c, "CODE"));
					financialYearList.add(combo);
				}

				handler.sendEmptyMessage(1);
			}else {
				exchangeSpinner.setEnabled(false);
				SpExchvalue = "NOTEXIST";
				startDateInput.setEnabled(true);
				endDateInput.setEnabled(true);
				segmentSpinner.setEnabled(true);
				allExchangeBox.setEnabled(true);
				includeMarginBox.setEnabled(true);
				submitButton.setEnabled(true);
			}

		}catch (NullPointerException e) {
			MyApplication.getInstance().trackException(e);
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
			e.printStackTrace();
		} catch (Exception e) {
			MyApplication.getInstance().trackException(e);
           final Handler handler = new Handler(Looper.getMainLooper());
           handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
		}


	}

	/**
	 * Parses the product JSON passed in, which must be an object with a "GT" array. Each element's
	 * CPRODUCTDESCRIPTION and NPRODUCTCODE are trimmed into one entry. An empty string skips
	 * everything, leaving productList as it was. A missing key throws and falls to the catch. An
	 * empty array enables the form and shows a toast.
	 */
	private void firstComboProd(String username2) {
		Combo1 combo;

		try {

			if (!username2.equals("")) {

				JSONObject jObject = new JSONObject(username2);
				final JSONArray jArray = jObject.getJSONArray("GT");

				productList = new ArrayList();

				if (jArray.length() != 0) {
					for (int i = 0; i < jArray.length(); i++) {
						combo = new Combo1();
						final JSONObject jActorObject = jArray.getJSONObject(i);
						combo.setExch(jActorObject.getString("CPRODUCTDESCRIPTION").trim());
						combo.set_productCode(jActorObject.getString("NPRODUCTCODE").trim());
						productList.add(combo);

					}

					handler.sendEmptyMessage(2);
				} else {
					exchangeSpinner.setEnabled(false);
					SpExchvalue = "NOTEXIST";
					startDateInput.setEnabled(true);
					endDateInput.setEnabled(true);
					segmentSpinner.setEnabled(true);
					allExchangeBox.setEnabled(true);
					includeMarginBox.setEnabled(true);
					submitButton.setEnabled(true);
					Toast.makeText(this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
				}
			}
		}catch (Exception e) {
			MyApplication.getInstance().trackException(e);
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
		}
	}

	/**
	 * Sends the named SOAP call with the given properties on a new thread. A reply that starts
	 * with the session-expired text raises the session alert. Any other reply goes to fileHandler,
	 * but only while screenState is "start".
	 */
	private void initiateSerViceCall(final String serviceName, final PropertyInfo[] param) {
		new Thread(new Runnable() {
			public void run() {
				LDFinStatUI context = LDFinStatUI.this;

				String result = "";
				try
				{
					result = AndroidUtils.callWebService(serviceName, param);
					// Results are handled only while screenState is "start". onStop sets it to
					// "stop", so a reply that arrives after the screen stops is dropped; the form
					// is still re-enabled and the spinner hidden for when the user returns.
					if (screenState.equalsIgnoreCase("start"))
					{
						if(result.startsWith("01~Session Expired, Please Re-login")){
							AndroidUtils.sessionAlert(context);
						}
						else{
							final android.os.Message msg = new android.os.Message();
							msg.obj = result;
							fileHandler(result);
						}
					}
					else
					{
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								startDateInput.setEnabled(true);
								endDateInput.setEnabled(true);
								submitButton.setEnabled(true);
								segmentSpinner.setEnabled(true);
								allExchangeBox.setEnabled(true);
								includeMarginBox.setEnabled(true);
								progressBar.setVisibility(View.INVISIBLE);
							}
						});
					}
				}
				catch (NullPointerException e){
					progressBar.setVisibility(View.INVISIBLE);
				}
			}

			// Re-enables the form 50 ms later whatever the reply is. It then sorts the reply into
			// three cases: connection failures (HTTP 500 text, empty text, timeout text, or an
			// unresolved host) get a fixed alert after 1 s; a "99~" prefix means success; anything
			// else is shown word for word in an alert. In the alert cases the progress bar stays
			// visible until OK is pressed.
			private void fileHandler(final String msg) {
				final LDFinStatUI context  = LDFinStatUI.this;
				try{
					final Handler handler1 = new Handler(Looper.getMainLooper());
					handler1.postDelayed(new Runnable() {
						@Override
						public void run() {
							startDateInput.setEnabled(true);
							endDateInput.setEnabled(true);
							submitButton.setEnabled(true);
							segmentSpinner.setEnabled(true);
							allExchangeBox.setEnabled(true);
							includeMarginBox.setEnabled(true);
						}
					}, 50);
					if (msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							||  msg.trim().equals("")
							|| msg.trim().equals("java.net.SocketTimeoutException")
							|| msg.trim().contains("No address associated with hostname"))
					{
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(LDFinStatUI.this,
										R.style.MyAlertDialogTheme);
								AlertDialog alert = AppUtils.createAlertDialog(builder, "Alert", false, "Could not Connect to Server please try Later",R.drawable.spam);
								alert.setButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {
												progressBar.setVisibility(View.INVISIBLE);
											}
										});
								alert.show();
							}
						}, 1000);
					}
					else
					{
						// On success the reply is split on "~". The family type keeps field 1 and
						// any other type keeps field 3, so "99~a~b~c" gives "a" or "c". A reply
						// with too few fields throws and ends in the generic catch below.
						if (msg.startsWith("99~"))
						{
							String[] msgs = msg.split("\\~",-1);
							if(Constants.FinancialType.equals("family")){
								Constants.FamilyFinancialFile=msgs[1].trim();
								// onBackPressed sets Cdsltxtpar to "Stop", so a reply that arrives
								// after the user has left does not open a report. Submit sets it
								// back to "Start".
								if(!Constants.Cdsltxtpar.equals("Stop")){
									Handler handler = new Handler(Looper.getMainLooper());
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar.setVisibility(View.INVISIBLE);
										}
									}, 1000);

									// FamilyFinancialReport is given the current login id through
									// Constants.LdUserId before it starts.
									Constants.LdUserId = Constants.LD_UID;
									Intent intent = new Intent();
									intent.setClass(context, FamilyFinancialReport.class);
									context.startActivity(intent);
								}
							}
							else{
								Constants.ConLedgerFN= msgs[3].toString();
								if(!Constants.Cdsltxtpar.equals("Stop")){
									Handler handler = new Handler(Looper.getMainLooper());
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar.setVisibility(View.INVISIBLE);
										}
									}, 1000);
									Intent intent = new Intent();
									intent.setClass(context, FinancialStatementMain.class);
									context.startActivity(intent);
								}
							}


						}
						else
						{
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(LDFinStatUI.this,R.style.MyAlertDialogTheme);
									AlertDialog alert = AppUtils.createBaseDialog(builder, "Alert", false);
									alert.setMessage(msg);
									alert.setIcon(R.drawable.spam);
									alert.setButton("OK", new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
										{
											progressBar.setVisibility(View.INVISIBLE);
										}
									});
									alert.show();
								}
							}, 10);
						}
					}
				}catch (NullPointerException e) {
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
				}catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							Toast.makeText(context, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
						}
					}, 100);
				}

			}

		}).start();
	}

	/* Dialog for calender popup */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// DatePicker months are zero-based, so one is added, and day and month are
			// zero-padded. For example, day 5 with month index 2 gives "05/03/" followed by the
			// year. This matches the dd/MM/yyyy pattern parsed on submit. Both listeners share the
			// formattedDate field.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			if ((month+1) <10) {
				String t = Integer.toString(month+1);
				t = "0"+t;
				if (day<10) {
					formattedDate = "0"+day+"/"+t+"/"+year;
				} else {
					formattedDate = day+"/"+t+"/"+year;

				}
				startDateInput.setText(formattedDate);
				int temp = Integer.parseInt(t);
			}else{
				int mon = month+1;
				if (day<10) {
					formattedDate = "0"+day+"/"+mon+"/"+year;
				} else {
					formattedDate = day+"/"+mon+"/"+year;

				}
				startDateInput.setText(formattedDate);
			}
		}
	};
	
	/* Dialog for calender popup */
	private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// This does the same formatting for the end date and writes it to the end field.
			yearE = selectedYear;
			monthE = selectedMonth;
			dayE = selectedDay;

			if ((monthE+1) <10) {
				String t = Integer.toString(monthE+1);
				t = "0"+t;
				if (dayE<10) {
					formattedDate = "0"+dayE+"/"+t+"/"+yearE;
				} else {
					formattedDate = dayE+"/"+t+"/"+yearE;

				}
				endDateInput.setText(formattedDate);
			}else{
				int mon = monthE+1;
				if (dayE<10) {
					formattedDate = "0"+dayE+"/"+mon+"/"+yearE;
				} else {
					formattedDate = dayE+"/"+mon+"/"+yearE;

				}
				endDateInput.setText(formattedDate);
			}
		}
	};

	/**
	 * Checks the two dates and builds and sends the getFinancialstatement request. The range
	 * passes when the end is after the start or both texts are equal. SimpleDateFormat is lenient
	 * by default, so out-of-range days roll over rather than fail. An end date before the start
	 * only shows a toast.
	 */
	@SuppressLint("SimpleDateFormat")
	public void ServiceCall() {

		
			try {
				// "Start" allows fileHandler to open the report once the reply arrives.
				Constants.Cdsltxtpar = "Start";
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				startDateText = ((EditText) findViewById(R.id.txtStDt)).getText()
				.toString();
				endDateText = ((EditText) findViewById(R.id.txtEnDt))
				.getText().toString();
				Date date1 = sdf.parse(startDateText);
				Date date2 = sdf.parse(endDateText);
				if ((date2.after(date1) && date1.before(date2))
						|| startDateText.equals(endDateText)) {

					// Without an exchange list, a "No Records Found" dialog appears after 1 s and
					// its OK button re-enables the form.
					if (SpExchvalue.equals("VALUEEXIST"))
					{

					if (allExchangeBox.isChecked())
					{
						ExchangeCode = "";
						entExchange = "1";
						Constants.finExchangeCode = "";
					}
					else
					{
						entExchange = "0";
						// Reads the first cmbExch view found in the window, which is the text
						// inside the exchange spinner's row.
						ExchangeCode = ((TextView) findViewById(R.id.cmbExch))
								.getText().toString().trim();
						Constants.finExchangeCode = ExchangeCode;
					}

					if (allProductBox.isChecked())
					{
						entireProductFlag = "1";
						productFilter = "";
					}
					else
					{
						entireProductFlag = "0";
						productFilter = selectedProductCode;
					}
					if (includeMarginBox.isChecked())
					{
						IncludeMargin = "Y";
					}
					else
					{
						IncludeMargin="";
					}

					// Locks the form while the request runs; fileHandler or the stopped-screen
					// branch unlocks it.
					progressBar.setVisibility(View.VISIBLE);
					startDateInput.setEnabled(false);
					endDateInput.setEnabled(false);
					segmentSpinner.setEnabled(false);
					allExchangeBox.setEnabled(false);
					includeMarginBox.setEnabled(false);
					submitButton.setEnabled(false);

					tdStartdate = ((EditText) findViewById(R.id.txtStDt)).getText()
							.toString();
					tdEnddate = ((EditText) findViewById(R.id.txtEnDt)).getText()
							.toString();

					// throws when a date is shorter than dd/MM/yyyy
					tdStartdate.substring(6,10);
					    String enddate = tdEnddate.substring(6,10);

					 // The year sent comes from the spinner's position, not from the typed dates,
					 // so a changed date range keeps the selected year.
					 strFinancial = ((Combo1) financialYearList.get(financialSpinner.
							getSelectedItemPosition())).get_strFinYear();
					 // Set just before the call so the reply is acted on; onStop switches it back.
					 screenState = "start";
					 financialYear =  strFinancial;
					 Constants.FinancialYear = financialYear;
					 Constants.FinDate = tdStartdate +" to "+ tdEnddate;
					// The fields are joined as
					// start|end|year|exchange|margin|entireProduct|product|segment. For example,
					// all exchanges, no margin and all products give "S|E|Y|||1||G".
					Constants.RefreshPara = tdStartdate + "|"+ tdEnddate + "|"+ financialYear + "|"+
							ExchangeCode + "|" + IncludeMargin + "|"+ entireProductFlag + "|"+
							productFilter + "|" + selectedSegment ;
					// The array has thirteen properties, one for each index named below, and
					// initiateSerViceCall passes it to callWebService unchanged.
					final PropertyInfo[] param = {new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo()};

					param[0].setName("tdStartdate");
					param[0].setValue(tdStartdate);
					param[1].setName("tdEnddate");
					param[1].setValue(tdEnddate);
					param[2].setName("tcClientcode");
					param[2].setValue(Constants.LD_UID);
					param[3].setName("lcFirmnumber");
					param[3].setValue(Constants.ConLDFirmNum);
					param[4].setName("lcFinancialYear");
					param[4].setValue(strFinancial);
					param[5].setName("lcBranchId");
					param[5].setValue(Constants.ConBranchId);
					param[6].setName("lcDataString");
					param[6].setValue(Constants.LD_ConStr);
					param[7].setName("lcMenuName");
					param[7].setValue("LD Financial Statement");
					param[8].setName("lcExchangeCode");
					param[8].setValue(ExchangeCode);
					param[9].setName("lcIncludeMargin");
					param[9].setValue(IncludeMargin);
					param[10].setName("lcSegment");
					param[10].setValue(selectedSegment);
					param[11].setName("tnEntireProduct");
					param[11].setValue(entireProductFlag);
					param[12].setName("tcProductfilter");
					param[12].setValue(productFilter);
					initiateSerViceCall("getFinancialstatement",param);
				} else {
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							AlertDialog alertDialog = new AlertDialog.Builder(LDFinStatUI.this,R.style.MyAlertDialogTheme).create();
							alertDialog.setTitle("Alert Dialog");
							alertDialog.setMessage("No Records Found");
							alertDialog.setCancelable(false);
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton(
									"OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {

											startDateInput.setEnabled(true);
											endDateInput.setEnabled(true);
											segmentSpinner.setEnabled(true);
											allExchangeBox.setEnabled(true);
											includeMarginBox.setEnabled(true);
											submitButton.setEnabled(true);
											progressBar.setVisibility(View.INVISIBLE);
										}
									});
							alertDialog.show();
						}
					}, 1000);
				}
				} else {
					Toast.makeText(this, "Please Select the Correct Date", Toast.LENGTH_LONG).show();
				}
			}catch (NullPointerException e) {
				MyApplication.getInstance().trackException(e);
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 100);
			}catch (ParseException e) {
				MyApplication.getInstance().trackException(e);
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 100);
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 100);
			}
		
	}

	/**
	 * Builds the getRealFamilyBalance request from fields that the submit handler has just set, so
	 * it must run after them. The margin is sent as "1" or "0", not the "Y" or "" used by the
	 * statement call. Only the end date is sent, with tnAngleselection fixed at "1". The branch is
	 * Constants.switchBranchCode when that is non-empty, otherwise ConBranchId.
	 */
	public void getFamilyBalance() {
		String isMargin = "0";
		if(includeMarginBox.isChecked()){
			isMargin = "1";
		}
		else{
			isMargin = "0";
		}
		screenState = "start";
		final PropertyInfo[] param = {new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo()};

		param[0].setName("lcFirmNumber");
		param[0].setValue(Constants.ConLDFirmNum);
		param[1].setName("lcFinancialYear");
		param[1].setValue(strFinancial);
		param[2].setName("lcBranchId");
		if(Constants.switchBranchCode.isEmpty()){
			param[2].setValue(Constants.ConBranchId);
		}
		else{
			param[2].setValue(Constants.switchBranchCode);
		}
		param[3].setName("lcDataString");
		param[3].setValue(Constants.LD_ConStr);
		param[4].setName("tcClientcode");
		param[4].setValue(Constants.LD_UID);
		param[5].setName("tcEnddate");
		param[5].setValue(tdEnddate);
		param[6].setName("tnAngleselection");
		param[6].setValue("1");

		param[7].setName("tnIncludemarginaccount");
		param[7].setValue(isMargin);
		param[8].setName("tnEntireexchange");
		param[8].setValue(entExchange);
		param[9].setName("tcExchangecode");
		param[9].setValue(ExchangeCode);
		param[10].setName("tnEntireproduct");
		param[10].setValue(entireProductFlag);
		initiateSerViceCall("getRealFamilyBalance",param);
	}

	/**
	 * A reply that arrives after this point only re-enables the form and hides the spinner; it
	 * opens no report.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		screenState = "stop";
	}

	/**
	 * Called on the main thread from handler message 1 with the year JSON. Each "GT" element gives
	 * a year, start date and end date, and any missing key becomes "". A non-empty array replaces
	 * financialYearList and posts handlerFinancial message 1. An empty array shows "No Record
	 * Found" after 1 s and leaves the exchange entries in the list. A parse error just hides the
	 * spinner.
	 */
	public void jsonParser(String response) {

		try {

			JSONObject jObject = new JSONObject(response);
			final JSONArray jArray = jObject.getJSONArray("GT");

			if (jArray.length() != 0) {
				Combo1 combo;
				financialYearList = new ArrayList();

				for (int i = 0; i < jArray.length(); i++) {
					combo = new Combo1();
					final JSONObject jActorObject = jArray.getJSONObject(i);
					if(jActorObject.has("CFAYEAR")){
						combo.set_strFinYear(jActorObject.getString("CFAYEAR"));
					}
					else{
						combo.set_strFinYear("");
					}

					if(jActorObject.has("DFINANCIALSTARTDATE")){
						combo.set_strFinStartDate(jActorObject.getString("DFINANCIALSTARTDATE"));
					}
					else{
						combo.set_strFinStartDate("");
					}
					if(jActorObject.has("DFINANCIALENDDATE")){
						combo.set_strFinEndDate(jActorObject.getString("DFINANCIALENDDATE"));
					}
					else{
						combo.set_strFinEndDate("");
					}
					financialYearList.add(combo);

				}
				handlerFinancial.sendEmptyMessage(1);
			} else {
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {

							AlertDialog alertDialog = new AlertDialog.Builder(LDFinStatUI.this,R.style.MyAlertDialogTheme).create();
							alertDialog.setTitle("Alert");
							alertDialog.setCancelable(false);
							alertDialog.setMessage("No Record Found");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {

											progressBar.setVisibility(View.INVISIBLE);

										}
									});
							alertDialog.show();

						}catch (Exception e) {
							MyApplication.getInstance().trackException(e);
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								}
							}, 100);
						}
					}
				}, 1000);
			}
		} catch (Exception e) {
			e.getMessage();
			progressBar.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		
		// The date fields open the managed picker dialogs. Submit takes the family path inline,
		// and every other type goes to ServiceCall.
		switch (v.getId()) {
		case R.id.txtStDt:
			showDialog(DATE_PICKER_ID);
			
			break;
			
		case R.id.txtEnDt:
			showDialog(DATE_PICKER_ID_E);
			
			break;
			
		case R.id.btnFinStatSbt:
			// Unlike ServiceCall, a parse error here leaves the date null rather than throwing. A
			// null date, a text shorter than 10 characters, a bad range or a missing exchange list
			// all skip the request without any message.
			if (Constants.FinancialType.equals("family")) {
				Constants.Cdsltxtpar = "Start";
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				startDateText = ((EditText) findViewById(R.id.txtStDt)).getText()
						.toString();
				endDateText = ((EditText) findViewById(R.id.txtEnDt))
						.getText().toString();
				Date date1 = null, date2 = null;
				try {
					date1 = sdf.parse(startDateText);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				try {
					date2 = sdf.parse(endDateText);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (date1 != null && date2 != null && startDateText.length() >= 10 && endDateText.length() >= 10
						&& ((date2.after(date1) && date1.before(date2)) || startDateText.equals(endDateText))) {
					if (SpExchvalue.equals("VALUEEXIST")) {
						if (allExchangeBox.isChecked()) {
							ExchangeCode = "";
							entExchange = "1";
							Constants.finExchangeCode = "";
						} else {
							entExchange = "0";
							ExchangeCode = ((TextView) findViewById(R.id.cmbExch))
									.getText().toString();
							Constants.finExchangeCode = ExchangeCode;
						}

						if (allProductBox.isChecked())
						{
							entireProductFlag = "1";
							productFilter = "";
						}
						else
						{
							entireProductFlag = "0";
							productFilter = selectedProductCode;
						}

						progressBar.setVisibility(View.VISIBLE);
						startDateInput.setEnabled(false);
						endDateInput.setEnabled(false);
						segmentSpinner.setEnabled(false);
						allExchangeBox.setEnabled(false);
						includeMarginBox.setEnabled(false);
						submitButton.setEnabled(false);

						tdStartdate = ((EditText) findViewById(R.id.txtStDt)).getText()
								.toString();
						tdEnddate = ((EditText) findViewById(R.id.txtEnDt)).getText()
								.toString();

						// a date shorter than dd/MM/yyyy was turned away above, where it would throw
						tdStartdate.substring(6, 10);
						String enddate = tdEnddate.substring(6, 10);

						strFinancial = ((Combo1) financialYearList.get(financialSpinner.
								getSelectedItemPosition())).get_strFinYear();
						financialYear = strFinancial;
						Constants.FinancialYear = financialYear;
						Constants.FinDate = tdStartdate +" to "+ tdEnddate;
						boolean includeMargin = includeMarginBox.isChecked();

						if (includeMarginBox.isChecked())
						{
							IncludeMargin = "Y";
						}
						else
						{
							IncludeMargin="";
						}
						// FinancialTypeParams is built before selectedSegment is read again below,
						// so it carries the value last stored by the segment listener. Its order
						// also puts the segment sixth, before the product fields.
						Constants.FinancialTypeParams = tdStartdate + "|"+ tdEnddate + "|"+ strFinancial + "|"+
								ExchangeCode + "|" + IncludeMargin + "|"+ selectedSegment + "|"+ entireProductFlag
								+ "|" + productFilter;

						selectedSegment = segmentSpinner.getSelectedItem()
								.toString();

						Constants.RefreshPara =  tdStartdate + "|"+ tdEnddate + "|"+ financialYear + "|"+
								ExchangeCode + "|" + IncludeMargin + "|"+ entireProductFlag + "|"+
								productFilter + "|" + selectedSegment ;
								// getFamilyBalance reads entExchange, ExchangeCode,
								// entireProductFlag, strFinancial and tdEnddate, all of which were
								// set above.
								getFamilyBalance();

					}
				}
			} else {
				ServiceCall();
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * showDialog calls this the first time an id is shown, and the activity then reuses that
	 * dialog, so the seed date applies only to that first build. Unknown ids return null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_PICKER_ID:
			// open datepicker dialog.
			// add pickerListener listner to date picker

			DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
			AppUtils.configureDatePicker(datePickerDialog.getDatePicker());
			return datePickerDialog;

		case DATE_PICKER_ID_E:
			DatePickerDialog datePickerDialogs = new DatePickerDialog(this,
					datePickerListenerE, yearE, monthE, dayE);
			AppUtils.configureDatePicker(datePickerDialogs.getDatePicker());
			return  datePickerDialogs;

		}
		return null;
	}
	
	/**
	 * Besides blocking any pending report launch through Cdsltxtpar, this clears the shared
	 * Constants fields, so the next statement screen starts without this one's parameters or file
	 * name.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.Cdsltxtpar = "Stop";
		Constants.ToolbarName = "";
		Constants.productResponse = "";
		Constants.FinancialTypeParams = "";
		Constants.RefreshPara = "";
		Constants.finExchangeCode = "";
		Constants.FinancialYear = "";
		Constants.FinDate = "";
		Constants.ConLedgerFN = "";
		finish();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}
	/**
	 * Any saved bundle is non-null when the activity is recreated, which is what makes onCreate
	 * run its restart check.
	 */
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("textValue", "App getting crashed");
	}
	
	/**
	 * Clears and re-inflates the profile menu each time it is prepared, then passes a "Welcome "
	 * builder and Constants.UserName to AppUtils.setMenuItemTitle for the userInfo item. The
	 * profile popup calls this too.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.user_profile, menu);

		final MenuItem item = menu.findItem(R.id.userInfo);

		AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);
		return super.onPrepareOptionsMenu(menu);
	}
}
