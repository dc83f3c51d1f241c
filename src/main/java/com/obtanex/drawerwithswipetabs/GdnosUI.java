/*
 * Collects filters for a net outstanding position query, loads the exchange, product and book-type
 * choices from XML on a startup thread, and sends the query when submit is pressed. The startup
 * thread parses each list and signals a Handler, which fills the matching spinner on the main
 * thread and enables the inputs that onCreate disabled. Submit builds a ksoap2 parameter array,
 * stores it and a pipe-joined summary in static fields, and calls initiateSerViceCall on a worker
 * thread. A reply starting with "99~" is saved in Constants.ConGDNOSRep and opens GDNOSReport or
 * GDNOSMain; other replies appear in an alert. Constants.Cdsltxtpar and screenState decide whether
 * a late reply still acts.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.KeyListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.Combo1;
import com.obtanex.CustAdapter.Combo3;
import com.obtanex.CustAdapter.Combo4;
import com.obtanex.CustAdapter.CustCBGCDExch;
import com.obtanex.CustAdapter.CustCBNCSSeg;
import com.obtanex.CustAdapter.CustCombo4;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements View.OnClickListener so the two date fields and the submit button share the single
 * onClick below; several values are written to Constants fields rather than kept only here.
 */
public class GdnosUI extends AppCompatActivity implements View.OnClickListener
{
	
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog: 0 opens the start-date picker
	 * and 1 the end-date picker.
	 */
	private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    // The last GlobalNetOutstandingPosition request; GDNOSReport sends it again.
    public static PropertyInfo[] reportProperties;
    /**
     * Worker thread of the latest submit, kept so onBackPressed can interrupt it; each submit
     * replaces it.
     */
    private Thread serviceThread;
    /**
     * Raw book-type XML kept after startup so loadBookTypes can filter it again whenever the
     * exchange selection changes.
     */
    public String bookTypeXml ="";

    public EditText startDateField;
    public EditText endDateField;
    
    public EditText settlementFromField;
    public EditText settlementToField;
    public CheckBox exchangeCheckBox;
    public CheckBox bookTypeCheckBox;
    public CheckBox productCheckBox;
    public CheckBox ascendingCheckBox;
    public Spinner exchangeSpinner;
    public Spinner bookTypeSpinner;
    public Spinner productSpinner;
    public Spinner chargeSpinner;

    public Spinner methodSpinner;
    public Spinner sortSpinner;
    public Button submitButton;
    /**
     * Start-date picker state, seeded with today in onCreate and updated through the setters;
     * month is zero-based as Calendar.MONTH returns it, so the field text adds 1.
     */
    private int day;
    private int month;
    private int year;

    /**
     * End-date picker state, kept apart from the start date so each picker reopens on its own last
     * value.
     */
    private int dayE;
    private int monthE;
    private int yearE;
    
    public String exchangeXml;
    public String productXml;

    public ProgressBar progressBar ;
    public String strExch;
    public String  strTyp;
    public String strProd;
    public String strDate;
    public String strProdSel;
    
    public int inSettl;
    public String strBkTyp ="";
    public String strComExch ="";
    /**
     * Empty until the first submit sets "start"; onStop sets "stop", and initiateSerViceCall reads
     * it to decide whether to act on a reply.
     */
    public String screenState ="";
    /**
     * Created in onCreate on the main thread; the load methods run on other threads and send
     * message 1 to these so the spinner adapters are set on the main thread.
     */
    public Handler exchangeHandler = null;
    public Handler productHandler = null;
    public Handler bookTypeHandler = null;
    /**
     * Raw lists of Combo3, Combo1 and Combo4 items indexed by spinner position in the item
     * listeners; each load method replaces its list with a new one before signalling.
     */
    public ArrayList exchangeList;
    public ArrayList productList;

    public ArrayList bookTypeList;
    
	/**
	 * 1 means the whole exchange or every book type, 0 a single selection; sent as lnEntireExch
	 * and lnEntireBookType. Both start at 1, matching the checkboxes before any change is made.
	 */
	public Integer entireExchange = 1;
	public Integer entireBookType = 1;
	public Integer selectionCount =0;
    /**
     * Code of the chosen book type (Combo4.getTyp), sent as lcBookTypeCode; it stays empty until
     * the book-type spinner reports a selection.
     */
    public String bookTypeCode ="";
    public Integer typeCode;
    private Calendar mCalen, mCalenE;
    private KeyListener listener;
    public ImageView profileImage;

    /**
     * Sort choices; the method listener uses sortOptionsWithRealized for the cost-basis and
     * delivery methods and sortOptions otherwise, and the selected text is sent as tcSortorder.
     */
    public final String[] sortOptions= { "Scrip Name", "Today Profit-Loss","Overall Profit-Loss","Market Value","Highest Volume Traded"};
    public final String[] sortOptionsWithRealized= { "Scrip Name", "Realized Profit-Loss", "Un-Realized Profit-Loss", "Overall Profit-Loss","Market Value","Highest Volume Traded"};
    /**
     * Paints the parent layout and the submit button with the light or dark gradient set chosen by
     * Constants.isDarkMOdeOn; it reads submitButton, so onCreate calls it only after that field is
     * looked up.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Re-enables the form after a reply, with each spinner following its checkbox so a checked
     * whole-selection box keeps its spinner off. With the exchange box checked both book-type
     * controls stay off, matching the exchange listener, which forces entireBookType to 1.
     * Settlement fields are left as they are.
     */
    private void restoreInputs() {
        startDateField.setEnabled(true);
        endDateField.setEnabled(true);
        exchangeCheckBox.setEnabled(true);
        chargeSpinner.setEnabled(true);
        submitButton.setEnabled(true);
        productCheckBox.setEnabled(true);
        productSpinner.setEnabled(!productCheckBox.isChecked());
        exchangeSpinner.setEnabled(!exchangeCheckBox.isChecked());
        bookTypeSpinner.setEnabled(!exchangeCheckBox.isChecked() && !bookTypeCheckBox.isChecked());
        bookTypeCheckBox.setEnabled(!exchangeCheckBox.isChecked());
    }

    /**
     * Runs the request on a new thread and routes the raw reply text: a session-expiry prefix
     * raises the session alert and anything else goes to fileHandler. View work from this thread
     * is done by posting to the main looper, because views may only be touched on the main thread.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] pis){
		Thread thread = new Thread(new Runnable(){
			public void run(){
                try{
                    Constants.call = "CallGDNOS";
                    String responsedata = AndroidUtils.callWebService(serviceName, pis);
                    // screenState is "start" only between a submit and onStop. A response that
                    // arrives after the screen is stopped is dropped with no alert and no
                    // navigation; only the inputs and the progress bar are given back.
                    if (screenState.equalsIgnoreCase("start"))
                    {
                        // Prefix match, so that text followed by any further detail still counts
                        // as an expired session.
                        if (responsedata.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(GdnosUI.this);
                        }
                        else{
                            Message msgObj = new Message();
                            msgObj.obj = responsedata ;
                            fileHandler(responsedata);
                        }
                    }
                    else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                restoreInputs();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }catch(Exception e){
                    // Only the progress bar is reset here. The inputs disabled on submit are
                    // re-enabled only in fileHandler or for a dropped response, so they stay
                    // disabled after this path.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }


			// Handles each reply that is not a session expiry. It first queues restoreInputs so
			// the form comes back on every outcome, then classifies the text: connection-failure
			// texts get a fixed alert, text without the "99~" prefix is shown as is, and a "99~"
			// reply is stored and opens the next screen.
			private void fileHandler(final String gdnosdata) {						
				try {

						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
                                restoreInputs();

                            }
						}, 50);

					// Trims before matching. Three texts must match exactly and the hostname text
					// only as a substring, so an HTTP 500 reply with any other wording falls
					// through to the next check and is shown raw.
					if (gdnosdata.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || gdnosdata.trim().equals("") || gdnosdata.trim().equals("java.net.SocketTimeoutException")|| gdnosdata.trim().contains("No address associated with hostname") )
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								final AlertDialog ad = AppUtils.createAlertDialog(new AlertDialog.Builder(GdnosUI.this, R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to Server please try later", R.drawable.spam);
								ad.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) 	{
										progressBar.setVisibility(View.INVISIBLE);
									}	});
								ad.show();
							}
						}, 50);
						// Returning here keeps the reply from also reaching the message alert
						// below.
						return;
					}

					// Any response not starting with "99~" is shown to the user as a message
					if(!gdnosdata.startsWith("99~")) {
						// Waits 1000 ms, while the connection alert waits 50 ms; on both alert
						// paths the progress bar stays visible until OK is pressed.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								final AlertDialog ad = AppUtils.createBaseDialog(new AlertDialog.Builder(GdnosUI.this, R.style.MyAlertDialogTheme), "Alert", false);
								ad.setMessage(gdnosdata);
								ad.setIcon(R.drawable.spam);

								ad.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar.setVisibility(View.INVISIBLE);
									}
								});

								ad.show();
							}
						}, 1000);
							return;
					}
						// Splits on "~" keeping empty fields (limit -1) and stores the third
						// field, so "99~a~b~c" stores "b". A reply of only "99~x" has no third
						// field and throws, landing in the catch, which only hides the progress
						// bar.
						Constants.ConGDNOSRep = gdnosdata.split("\\~", -1)[2];
					
					// Cdsltxtpar is "Start1" after a submit and "Stop2" after a back press; only
					// "Start1" navigates, so a reply that arrives after back does not open a
					// report.
					if (!Constants.Cdsltxtpar.equals("Stop2"))
					{
						if (Constants.Cdsltxtpar.equals("Start1"))
						{
							// Hidden here because this path shows no alert whose OK button would
							// hide it.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									progressBar.setVisibility(View.INVISIBLE);
								}
							}, 10);
							// The two "Details" methods open GDNOSReport; every other value,
							// including an empty one, opens GDNOSMain. The value is the one submit
							// wrote before the request.
							if (Constants.GDNOSAngleSelection.equals("Details") || Constants.GDNOSAngleSelection.equals("Details Include Charges")){
								
								Intent myIntent = new Intent();
								myIntent.setClass(GdnosUI.this, GDNOSReport.class);
								startActivity(myIntent);
								
							} else {

								Intent myIntent = new Intent();
								myIntent.setClass(GdnosUI.this, GDNOSMain.class);
								startActivity(myIntent);
							}
							
						}
					}
					
					
				} catch (Exception se) {
					MyApplication.getInstance().trackException(se);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
					se.getMessage();
				}
				return;
			}//fileHandler method end
			
		});
		serviceThread = thread;
		thread.start();
	}	
	
	/**
	 * Sets up the form with its inputs disabled, wires the listeners, and starts a thread that
	 * loads the three lists; a list handler enables the inputs once its list is in place.
	 * Restarting the app takes priority when the activity is recreated from saved state.
	 */
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ld_gdnos_ip);

        // On recreation from saved state, an empty LD_UID, or a top activity of the running task
        // from another package, restarts the app instead of rebuilding the form.
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()) {
                restartApp(GdnosUI.this);
            }else{
                ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())){
                    restartApp(GdnosUI.this);
                }
            }
        }
        
		// Both pickers open on today, while the text fields start from Constants.GlobalStartDate
		// and GlobalEndDate, so picker and field can differ until a date is chosen.
		mCalen = Calendar.getInstance();

        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);
        mCalenE = Calendar.getInstance();
        dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
        monthE = mCalenE.get(Calendar.MONTH);
        yearE = mCalenE.get(Calendar.YEAR);

        startDateField = (EditText) findViewById(R.id.txtGDStDt);
        endDateField = (EditText) findViewById(R.id.txtGDEnDt);        
        settlementFromField = (EditText) findViewById(R.id.txtGDSetlFrm);
        settlementToField = (EditText) findViewById(R.id.txtGDSetlTo);
        exchangeCheckBox = (CheckBox) findViewById(R.id.chkGDEntExch);
        bookTypeCheckBox = (CheckBox) findViewById(R.id.chkGDEntBkTyp);
        productCheckBox = (CheckBox) findViewById(R.id.chkGDEntPrd);
        ascendingCheckBox= (CheckBox) findViewById(R.id.chkAscenDesc);
        exchangeSpinner = (Spinner) findViewById(R.id.ddGDExch);
        bookTypeSpinner = (Spinner) findViewById(R.id.ddGDBkTyp);
        productSpinner = (Spinner) findViewById(R.id.ddGDPrdct);
		chargeSpinner = (Spinner) findViewById(R.id.ddGDChrgSel);
        methodSpinner  = (Spinner) findViewById(R.id.ddGCMethodType);
        sortSpinner = (Spinner) findViewById(R.id.spnSortyBy);
		submitButton = (Button) findViewById(R.id.btnGDNOSSbt);
		progressBar = (ProgressBar) findViewById(R.id.pbGDNOS);
        profileImage = findViewById(R.id.userPro);
        // Must follow the lookups above, because designSettings reads submitButton.
        designSettings();
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225),android.graphics.PorterDuff.Mode.MULTIPLY);
        startDateField.setOnClickListener(this);
		endDateField.setOnClickListener(this);
	 	submitButton.setOnClickListener(this);

		startDateField.setText(Constants.GlobalStartDate);
		endDateField.setText(Constants.GlobalEndDate);
		// Default settlement range 1 to 9999999; these fields become editable only when the
		// exchange checkbox is unchecked.
		settlementFromField.setText("1");
		settlementToField.setText("9999999");
		// Inputs stay off until a list handler runs, so submit cannot fire before strComExch and
		// at least one list have been loaded.
		startDateField.setEnabled(false);
        endDateField.setEnabled(false);
        settlementFromField.setEnabled(false);
        settlementToField.setEnabled(false);
        exchangeCheckBox.setEnabled(false);
        bookTypeCheckBox.setEnabled(false);
        productCheckBox.setEnabled(false);
        exchangeSpinner.setEnabled(false);
        bookTypeSpinner.setEnabled(false);
        productSpinner.setEnabled(false);
		chargeSpinner.setEnabled(false);
        submitButton.setEnabled(false);

		// Only recolours the selected label white; submit reads the charge text itself through
		// getSelectedItem.
		chargeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Set the label text color
				TextView label = (TextView) chargeSpinner.getSelectedView();
				label.setTextColor(getResources().getColor(R.color.white));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing
			}
		});

		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a popup on the profile image and passes its menu through
				// onPrepareOptionsMenu, which clears and reinflates it so the welcome title is
				// set.
				PopupMenu popupMenu = new PopupMenu(GdnosUI.this,v);
				popupMenu.getMenuInflater().inflate(R.menu.user_profile,popupMenu.getMenu());
				onPrepareOptionsMenu(popupMenu.getMenu());
				popupMenu.show();
			}
		});

        // Checking means the whole exchange: the exchange spinner, book-type controls and
        // settlement fields go off and both flags become 1. Unchecking enables them and sets
        // entireExchange to 0, while entireBookType returns to 1 and changes after that only
        // through the book-type listener.
        exchangeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(exchangeCheckBox.isChecked())
                {
                    exchangeSpinner.setEnabled(false);
                    bookTypeCheckBox.setEnabled(false);
                    settlementFromField.setEnabled(false);
                    settlementToField.setEnabled(false);
                    entireExchange = 1;
                    bookTypeSpinner.setEnabled(false);
                    settlementToField.setClickable(false);
                    settlementFromField.setClickable(false);
                    entireExchange = 1;
                    entireBookType = 1;
                }
                else
                {
                    exchangeSpinner.setEnabled(true);
                    bookTypeCheckBox.setEnabled(true);
                    settlementFromField.setEnabled(true);
                    settlementToField.setEnabled(true);
                    exchangeSpinner.setClickable(true);
                    bookTypeCheckBox.setClickable(true);
                    settlementFromField.setClickable(true);
                    settlementToField.setClickable(true);
                    entireExchange = 0;
                    entireBookType = 1;

                }
            }
        });

        // entireBookType follows this box, 1 when checked and 0 when unchecked; exchange state is
        // not touched.
        bookTypeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(bookTypeCheckBox.isChecked())
                {
                    bookTypeSpinner.setEnabled(false);
                    bookTypeSpinner.setClickable(false);
                    entireBookType = 1;
                }
                else
                {
                    bookTypeSpinner.setEnabled(true);
                    bookTypeSpinner.setClickable(true);
                    entireBookType = 0;
                }
            }
        });

        // No flag is kept for the product box; submit reads it directly and clears strProdSel when
        // it is checked, so lcProductFilter then goes out empty.
        productCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(productCheckBox.isChecked())
                {
                    productSpinner.setEnabled(false);
                    productSpinner.setClickable(false);
                }
                else
                {
                    productSpinner.setEnabled(true);
                    productSpinner.setClickable(true);
                }
            }
        });

        // Matches the product spinner to the checkbox's initial state, overriding the general
        // disable above, so the product spinner starts enabled when the box is unchecked.
        if(productCheckBox.isChecked())
        {
            productSpinner.setEnabled(false);
            productSpinner.setClickable(false);
        }
        else
        {
            productSpinner.setEnabled(true);
            productSpinner.setClickable(true);
        }

        // Each method change installs a new sort adapter, so the sort choice goes back to the
        // first option, "Scrip Name". The four listed methods get the list with realized and
        // unrealized entries.
        methodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView label = (TextView) methodSpinner.getSelectedView();
                label.setTextColor(getResources().getColor(R.color.white));
                if( methodSpinner.getSelectedItem().toString().equals("Cost-Basis")||
                        methodSpinner.getSelectedItem().toString().equals("Cost-Basis Include Charges")||
                        methodSpinner.getSelectedItem().toString().equals("Delivery")||
                        methodSpinner.getSelectedItem().toString().equals("Delivery-Inclusive")){
                    ArrayAdapter<String> dataAdapter =  new ArrayAdapter<String>(GdnosUI.this, R.layout.spinner_item, sortOptionsWithRealized);
                    sortSpinner.setAdapter(dataAdapter);
                } else{
                    ArrayAdapter<String> dataAdapter =  new ArrayAdapter<String>(GdnosUI.this, R.layout.spinner_item, sortOptions);
                    sortSpinner.setAdapter(dataAdapter);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do Nothing
            }
        });

		// Copies the chosen Combo3 fields: strExch and strComExch take getBkTyp (the row's STR1 in
		// loadExchanges), strTyp takes getTyp (STR2) and strBkTyp takes getExch (STR3). strComExch
		// is the key that loadBookTypes compares with each book-type row's STR3.
		exchangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> parent,View view, int position,long id){	
					try{
					Combo3 item = (Combo3) exchangeList.get(position);	
					strExch = item.getBkTyp().toString();
					strComExch = item.getBkTyp().toString();					
					strTyp = item.getTyp().toString().trim();
					strBkTyp = item.getExch().toString();
                        // Every branch stores 42, so typeCode is 42 whenever an exchange is
                        // selected; the value goes only into RefreshPara.
                        if(exchangeCheckBox.isChecked()) {
                            typeCode = 42;
                        }
                        else if(strTyp == "M") {
                            typeCode = 42;
                        }
                        else if(strTyp == "X" || strTyp == "XC") {
                            typeCode = 42;
                        }
                        else {
                            typeCode = 42;
                        }
						// The startup thread already loads book types for the first exchange, so
						// the first selection event, raised when the adapter is installed, is
						// skipped. Refiltering starts with the second event: startup plus one user
						// pick gives a count of 2 and a reload.
						selectionCount++;
                        if(selectionCount >=2)
                        {
                            // Runs on the main thread and parses the cached XML again; the handler
                            // message it sends is processed after this listener returns.
                            loadBookTypes(bookTypeXml);
                        }

					}catch(Exception e){
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
						e.getMessage();
					}
				}

				public void onNothingSelected(AdapterView<?> parent){
				}
			});

		productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> parent,View view, int position,long id){
						// Keeps the row's product code (STR2 in loadProducts), which submit sends
						// as lcProductFilter unless the product box is checked.
						Combo1 item = (Combo1) productList.get(position);
						strProdSel = item.getProductCode();
				}

				public void onNothingSelected(AdapterView<?> parent){
				}
			});

        bookTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent,View view, int position,long id){
                Combo4 item = (Combo4) bookTypeList.get(position);
                bookTypeCode = item.getTyp();
            }

            public void onNothingSelected(AdapterView<?> parent){
            }
        });
		// Made on the main thread in onCreate, so its messages are handled there; message 1 means
		// exchangeList is ready. strComExch is reset to the first item's code, matching the
		// spinner's initial selection.
		exchangeHandler = new Handler(){
			public void handleMessage(Message msg){

				try{

					if(msg.what == 1)
					{
                        startDateField.setEnabled(true);
                        endDateField.setEnabled(true);
                        exchangeCheckBox.setEnabled(true);
                        chargeSpinner.setEnabled(true);
                        submitButton.setEnabled(true);
                        productCheckBox.setEnabled(true);
						CustCBGCDExch dataAdapter = new CustCBGCDExch(GdnosUI.this, exchangeList);
						exchangeSpinner.setAdapter(dataAdapter);
						// With an empty exchangeList, get(0) throws; the catch hides the progress
						// bar, and the inputs enabled above stay enabled.
						strComExch = ((Combo3) exchangeList.get(0)).getBkTyp().toString();
						progressBar.setVisibility(View.INVISIBLE);
					}
				}catch(Exception se){
					MyApplication.getInstance().trackException(se);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
					se.getMessage();
				}
			}
			};

		// Same pattern for products: the new productList replaces the product spinner's contents
		// and its first item becomes selected.
		productHandler = new Handler(){
			public void handleMessage(Message msg){

				try{

					if(msg.what == 1)
					{
                        startDateField.setEnabled(true);
                        endDateField.setEnabled(true);
                        exchangeCheckBox.setEnabled(true);
                        chargeSpinner.setEnabled(true);
                        submitButton.setEnabled(true);
                        productCheckBox.setEnabled(true);

						CustCBNCSSeg dataAdapter = new CustCBNCSSeg(GdnosUI.this, productList);
						productSpinner.setAdapter(dataAdapter);
						progressBar.setVisibility(View.INVISIBLE);
					}
				}catch(Exception se){
					MyApplication.getInstance().trackException(se);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
					se.getMessage();
				}
			}
			};

        // Runs after each loadBookTypes, both at startup and after an exchange change, so the
        // book-type spinner is rebuilt and bookTypeCode follows its new first item. An empty
        // filtered list leaves bookTypeCode at its previous value.
        bookTypeHandler = new Handler(){
            public void handleMessage(Message msg){
                try{
                    if(msg.what == 1)
                    {
                        startDateField.setEnabled(true);
                        endDateField.setEnabled(true);
                        exchangeCheckBox.setEnabled(true);
                        chargeSpinner.setEnabled(true);
                        submitButton.setEnabled(true);
                        productCheckBox.setEnabled(true);

                        CustCombo4 dataAdapter = new CustCombo4(GdnosUI.this, bookTypeList);
                        bookTypeSpinner.setAdapter(dataAdapter);
                       progressBar.setVisibility(View.INVISIBLE);
                    }
                }catch(Exception se){
					MyApplication.getInstance().trackException(se);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 100);
                    se.getMessage();
                }
            }
        };

		progressBar.setVisibility(View.VISIBLE);

		// The three loads run in sequence on this thread; a throw from getXMLStream or the split
		// stops every later load, and only the progress bar is hidden.
		Thread exchangeThread = new Thread(new Runnable() {
				public void run() {
					try {						
						// Fields of ConGDNOSUI split on "~" with empty ones kept: fields 1, 2 and
						// 3 name the exchange, product and book-type XML, and field 5 lists
						// methods split on "|". For "a~ex~pr~bk~x~Cumulative|Details" the method
						// spinner shows Cumulative and Details; fewer than six fields throws, so
						// nothing is loaded.
						String[] gdnosUI = Constants.ConGDNOSUI.split("\\~", -1);
						String exchangeXmlName = gdnosUI[1].toString();
						String productXmlName = gdnosUI[2].toString();
                        String bookTypeXmlName  = gdnosUI[3].toString();
                        final String[] methodType = gdnosUI[5].toString().split("\\|");

                        // The method adapter must be installed on the main thread, so it is
                        // posted; installing it fires the method listener, which builds the sort
                        // adapter.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                ArrayAdapter<String> methodAdapter = new ArrayAdapter<String>(GdnosUI.this, R.layout.spinner_item, methodType);
                                methodAdapter.setDropDownViewResource(R.layout.spinner_item);
                                methodSpinner.setAdapter(methodAdapter);
                            }
                        }, 10);
						exchangeXml = AndroidUtils.getXMLStream(exchangeXmlName);
						loadExchanges(exchangeXml);
						
						productXml = AndroidUtils.getXMLStream(productXmlName);
						loadProducts(productXml);

                        bookTypeXml = AndroidUtils.getXMLStream(bookTypeXmlName);
                        loadBookTypes(bookTypeXml);

					} catch (Exception se) {
						MyApplication.getInstance().trackException(se);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
						se.getMessage();
					}
				}
			});
			exchangeThread.start();
	}

    public void setYear(int year) {
        this.year = year;
    }

	/**
	 * Ends the process right after restartApp has started the launch intent.
	 */
	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}
    public void setMonth(int month) {
        this.month = month;
    }
    /**
     * Starts the package's launch activity with CLEAR_TOP and then ends the process; with no
     * launch intent nothing happens and the caller's onCreate continues.
     */
    public static void restartApp(Context mContext) {
        Intent restartIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (restartIntent != null) {
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(restartIntent);
            killCurrentProcess();
        }
    }

    public void setDay(int day) {
        this.day = day;
    }
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void setYearE(int yearE) {
        this.yearE = yearE;
    }

    public void setMonthE(int monthE) {
        this.monthE = monthE;
    }

    public void setDayE(int dayE) {
        this.dayE = dayE;
    }

    /**
     * Reached through showDialog from onClick; each picker opens on the date last chosen in it, or
     * on today before any choice.
     */
    public final Dialog onCreateDialog(int id) {

        DatePickerDialog _date = null	;
        switch (id) {
            case DATE_PICKER_ID:
                _date = new DatePickerDialog(this, datePickerListener, year, month, day);
			AppUtils.configureDatePicker(_date.getDatePicker());

                return _date;
            case DATE_PICKER_ID_E:
                _date = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
			AppUtils.configureDatePicker(_date.getDatePicker());
                return _date;
            default:
                return null;

        }

    }

    /**
     * Stores the picked date and writes it as dd/MM/yyyy, padding day and month to two digits so
     * submit's parser reads it. Month index 2 with day 5 gives "05/03/" then the year; index 10
     * with day 12 gives "12/11/". The four branches cover each mix of padded and unpadded parts.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
        {
            setYear(selectedYear);
            setMonth(selectedMonth);
            setDay(selectedDay);
            String mon ;
            if(month+1 < 10 && day > 9) {
                mon = "0" + Integer.toString(month + 1);
                startDateField.setText(day + "/" + mon + "/" + year);
            }
            else if(month+1 >= 10 && day > 9)
            {
                startDateField.setText(day+ "/" + (month + 1)  + "/" + year);
            }
            else if(month+1 < 10 && day <= 9) {
                mon = "0" + Integer.toString(month + 1);
                String newDay = "0" + Integer.toString(day);
                startDateField.setText(newDay + "/" + mon + "/" + year);
            }
            else if(month+1 >= 10 && day <= 9)
            {
                String newDay = "0" + Integer.toString(day);

                startDateField.setText(newDay + "/" + (month + 1)+ "/" + year);
            }
        }
    };

    /**
     * Same formatting for the end date; month index 0 with day 31 gives "31/01/" then the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedDay) {
            setYearE(selectedyear);
            setMonthE(selectedmonth);
            setDayE(selectedDay);
            String month ;
            if(monthE+1 < 10 && dayE > 9) {
                month = "0" + Integer.toString(monthE + 1);
                endDateField.setText(dayE + "/" + month + "/" + yearE);
            }
            else if(monthE+1 >= 10 && dayE > 9)
            {
                endDateField.setText(dayE+ "/" + (monthE + 1)  + "/" + yearE);
            }
            else if(monthE+1 < 10 && dayE <= 9) {
                month = "0" + Integer.toString(monthE + 1);
                String newDay = "0" + Integer.toString(dayE);
                endDateField.setText(newDay + "/" + month + "/" + yearE);
            }
            else if(monthE+1 >= 10 && dayE <= 9)
            {
                String newDay = "0" + Integer.toString(dayE);

                endDateField.setText(newDay + "/" + (monthE + 1)+ "/" + yearE);
            }
        }
    };

    /**
     * One handler for three views, chosen by view id: the date fields open their pickers and the
     * submit button validates the form and sends the request.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txtGDStDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.txtGDEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;

            case R.id.btnGDNOSSbt:
                try
                {
                    // SimpleDateFormat is lenient by default, so typed text such as day 32 rolls
                    // into the next month instead of failing; blank or malformed text throws
                    // ParseException, caught below.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date date1 = sdf.parse(((EditText) findViewById(R.id.txtGDStDt)).getText().toString());
                    Date date2 = sdf.parse(((EditText) findViewById(R.id.txtGDEnDt)).getText().toString());
                    if(exchangeCheckBox.isChecked()) {
                        typeCode = 42;
                    }
                    else if(strTyp == "M") {
                        typeCode = 42;
                    }
                    else if(strTyp == "X" || strTyp == "XC") {
                        typeCode = 42;
                    }
                    else {
                        typeCode = 42;
                    }
                // Maps the spinner text to the method sent as lcMethodType. Text not listed here
                // leaves methodTypes empty, and the assignment after RefreshPara then stores that
                // empty value in GDNOSAngleSelection.
                String methodTypes = "";
                    if(methodSpinner.getSelectedItem().toString().equals("Cumulative"))
                    {
                        methodTypes = "Cumulative";
                        Constants.GDNOSAngleSelection = "Cumulative";

                    }
					else if(methodSpinner.getSelectedItem().toString().equals("Options Closing"))
					{
						methodTypes = "Options Closing";
						Constants.GDNOSAngleSelection = "Options Closing";

					}
                    else if(methodSpinner.getSelectedItem().toString().equals("Cost-Basis"))
                    {
                        methodTypes = "Cost-Basis";
                        Constants.GDNOSAngleSelection = "Cost-Basis";
                    }
                    else if(methodSpinner.getSelectedItem().toString().equals("Expiry-Expired"))
                    {
                        methodTypes = "Expiry-Expired";
                        Constants.GDNOSAngleSelection = "Expiry-Expired";
                    }
                    else if(methodSpinner.getSelectedItem().toString().equals("Cumulative Include Charges"))
                    {
                        methodTypes = "Cumulative Include Charges";
                        Constants.GDNOSAngleSelection = "Cumulative Include Charges";
                    }
					else if(methodSpinner.getSelectedItem().toString().equals("Options Closing Include Charges"))
					{
						methodTypes = "Options Closing Include Charges";
						Constants.GDNOSAngleSelection = "Options Closing Include Charges";
					}
                    else if(methodSpinner.getSelectedItem().toString().equals("Cost-Basis Include Charges"))
                    {
                        methodTypes = "Cost-Basis Include Charges";
                        Constants.GDNOSAngleSelection = "Cost-Basis Include Charges";
                    }
                    else if(methodSpinner.getSelectedItem().toString().equals("Expiry-Expired Include Charges"))
                    {
                        methodTypes = "Expiry-Expired Include Charges";
                        Constants.GDNOSAngleSelection = "Expiry-Expired Include Charges";
                    }
                    else if(methodSpinner.getSelectedItem().toString().equals("Details"))
                    {
                        methodTypes = "Details";
                        Constants.GDNOSAngleSelection = "Details";
                    }
                    else if(methodSpinner.getSelectedItem().toString().equals("Details Include Charges"))
                    {
                        methodTypes = "Details Include Charges";
                        Constants.GDNOSAngleSelection = "Details Include Charges";
                    }
                    else if(methodSpinner.getSelectedItem().toString().equals("Delivery"))
                    {
                        methodTypes = "Delivery";
                        Constants.GDNOSAngleSelection = "Delivery";
                    }
                    else if(methodSpinner.getSelectedItem().toString().equals("Delivery-Inclusive"))
                    {
                        methodTypes = "Delivery-Inclusive";
                        Constants.GDNOSAngleSelection = "Delivery-Inclusive";
                    }
                    // Accepts an end date on or after the start: equal dates pass the second
                    // operand and a later end passes the first. An earlier end shows the date
                    // alert and sends nothing.
                    if(date2.after(date1) && date1.before(date2) || date1.equals(date2) ){
                        // Parsed before anything is disabled, so non-numeric settlement text
                        // throws NumberFormatException while the form is still usable.
                        Integer staeno = Integer.parseInt(((EditText) findViewById(R.id.txtGDSetlFrm)).getText().toString().trim());
                        Integer endno = Integer.parseInt(((EditText) findViewById(R.id.txtGDSetlTo)).getText().toString().trim());
                        startDateField.setEnabled(false);
                        endDateField.setEnabled(false);
                        settlementFromField.setEnabled(false);
                        settlementToField.setEnabled(false);
                        exchangeCheckBox.setEnabled(false);
                        bookTypeCheckBox.setEnabled(false);
                        productCheckBox.setEnabled(false);

                        exchangeSpinner.setEnabled(false);
                        bookTypeSpinner.setEnabled(false);
                        productSpinner.setEnabled(false);
						chargeSpinner.setEnabled(false);
                        submitButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        // Marks a live submit; onBackPressed later sets "Stop2", which stops the
                        // reply from navigating.
                        Constants.Cdsltxtpar = "Start1";
                        String stdtt = ((EditText) findViewById(R.id.txtGDStDt)).getText().toString().trim();
                        String enddt = ((EditText) findViewById(R.id.txtGDEnDt)).getText().toString().trim();
                        // The charge text goes only into RefreshPara; lcChargeSelection below is
                        // sent empty.
                        String chargeType = ((Spinner) findViewById(R.id.ddGDChrgSel)).getSelectedItem().toString();
						String isChecked = "";
						if (ascendingCheckBox.isChecked()) {
							isChecked = "1";
						} else {
							isChecked = "0";
						}

						String currentSortOrder = "";
						// A checked product box means all products, so the filter is cleared for
						// both RefreshPara and lcProductFilter.
						if (productCheckBox.isChecked()) {
							strProdSel = "";
						}

						currentSortOrder = sortSpinner.getSelectedItem().toString();

                        // Thirteen pipe-joined fields in the order written; whole exchange 1, code
                        // "N" and settlements 1 to 9999999 start the string as "1|N|1|9999999|",
                        // followed by the dates.
                        Constants.RefreshPara = entireExchange+"|"+strComExch+"|"+staeno+"|"+endno+"|"+stdtt+"|"+enddt+"|"+typeCode+"|"+chargeType+"|"+strProdSel+"|"+isChecked+"|"+currentSortOrder+"|"+methodTypes+"|"+bookTypeCode;
                        // Rewrites the value set in the matching branch with the same text, or
                        // with "" when no branch matched.
                        Constants.GDNOSAngleSelection = methodTypes;
                        screenState = "start";
                        // 32 slots, indices 0 to 31, each named and filled below; adding a
                        // parameter needs both a new slot and a new assignment.
                        PropertyInfo[] pis = new PropertyInfo[]{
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
                                new PropertyInfo(),
                                new PropertyInfo(),
                        };

                        pis[0].setName("lnEntireExch");
                        pis[0].setValue(entireExchange);

                        pis[1].setName("lcExchangecode");
                        pis[1].setValue(strComExch);

                        pis[2].setName("lnEntireBookType");
                        pis[2].setValue(entireBookType);

                        pis[3].setName("lcBookTypeCode");
                        pis[3].setValue(bookTypeCode);

                        pis[4].setName("lnStartSettlement");
                        pis[4].setValue(staeno);

                        pis[5].setName("lnEndSettlement");
                        pis[5].setValue(endno);

                        pis[6].setName("ldStartdate");
                        pis[6].setValue(stdtt);

                        pis[7].setName("ldEnddate");
                        pis[7].setValue(enddt);

                        pis[8].setName("lnIgnoreFirmnumber");
                        pis[8].setValue(0);

                        pis[9].setName("lcMethodType");
                        pis[9].setValue(methodTypes);

                        pis[10].setName("lnDatasessionid");
                        pis[10].setValue(1);

                        pis[11].setName("lcBackend");
                        pis[11].setValue("Oracle");

                        pis[12].setName("lcDbfalias");
                        pis[12].setValue("Actdbf");

                        pis[13].setName("lcClientcode");
                        pis[13].setValue(Constants.LD_UID);

                        pis[14].setName("lcSubString");
                        pis[14].setValue("");

                        pis[15].setName("lnIgnoreExchange");
                        pis[15].setValue(1);

                        pis[16].setName("lcHavingfilter");
                        pis[16].setValue("");

                        pis[17].setName("lcTransactionType");
                        pis[17].setValue("All");

                        pis[18].setName("lbIgnorebroughtfowrward");
                        pis[18].setValue(false);

                        pis[19].setName("lcChargeSelection");
                        pis[19].setValue("");

                        pis[20].setName("lcFirmnumber");
                        pis[20].setValue(Constants.ConLDFirmNum);

                        pis[21].setName("lcFinancialYear");
                        pis[21].setValue(Constants.ConLDFinYrs);

                        pis[22].setName("lcBranchId");
                        pis[22].setValue(Constants.ConBranchId);

                        pis[23].setName("lcDataString");
                        pis[23].setValue(Constants.LD_ConStr);

                        pis[24].setName("lcMenuName");
						// The menu name depends only on whether Constants.FinancialType is empty.
						if (Constants.FinancialType.equals("")){
							pis[24].setValue("LD Global Derivative Net OS");
						}else{
							pis[24].setValue("Real Family Derivative Net Outstanding");
						}

                        pis[25].setName("lcJasonOutput");
                        pis[25].setValue("j");

                        pis[26].setName("lcProductFilter");
                        pis[26].setValue(strProdSel);

                        pis[27].setName("lcScripFilter");
                        pis[27].setValue("");

                        pis[28].setName("tnStrikeprice");
                        pis[28].setValue("0");

                        pis[29].setName("tcOptiontype");
                        pis[29].setValue("");

						pis[30].setName("tcSortorder");
						pis[30].setValue(currentSortOrder);

						pis[31].setName("tnAscdesc");
						pis[31].setValue(isChecked);

								// Runs off the main thread. The inputs disabled above come back
								// only when fileHandler runs or the response is dropped.
								reportProperties = pis;
								initiateSerViceCall("GlobalNetOutstandingPosition", pis);
                    }
                    else{
                        // The form was not disabled on this path, so only the alert appears and OK
                        // just hides the progress bar.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                final AlertDialog ad = AppUtils.createAlertDialog(new AlertDialog.Builder(GdnosUI.this, R.style.MyAlertDialogTheme), "Alert", false, "Please Select the Correct Date", R.drawable.spam);
                                ad.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int which) 	{
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }	});
                                ad.show();
                            }
                        }, 1000);
						}
					}catch(ParseException | NumberFormatException e)
					{
						// Reached for bad date or settlement text; nothing had been disabled yet,
						// so hiding the progress bar is all that is needed.
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
						e.printStackTrace();
					}
					break;
		}
	}
	
	/**
	 * Turns every "Ldtbl" row into a Combo1, with STR1 as exch and STR2 as product code and no
	 * filtering, then signals productHandler. productList is replaced before the message is sent,
	 * so the handler sees the new list; a parse failure sends no message and leaves the product
	 * spinner empty.
	 */
	public final void loadProducts(String xmlString){
		 XMLDOMParser parser = new XMLDOMParser();
	        try{
	            // getBytes uses the platform default charset, so the XML text is encoded that way
	            // before parsing.
	            Document doc = parser.getDocument(new ByteArrayInputStream(xmlString.getBytes()));
	            NodeList nl = doc.getElementsByTagName("Ldtbl");
				 productList = new ArrayList();
	            for (int i = 0; i < nl.getLength(); i++) {
	            	Combo1 comboUC = new Combo1();
	            	Element e = (Element) nl.item(i);
					comboUC.setExch(parser.getValue(e,"STR1").trim());
					comboUC.setProductCode(parser.getValue(e,"STR2").trim());
					productList.add(comboUC);
	            }
				productHandler.sendEmptyMessage(1);
	        }
	        catch(Exception e){
				MyApplication.getInstance().trackException(e);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 100);
	            e.getMessage();
	        }
	}


    /**
     * Keeps only rows whose STR3 equals strComExch, so the book types follow the selected
     * exchange; with no match the list is empty and the spinner shows nothing. Called from the
     * startup thread and from the exchange listener on the main thread, and it signals
     * bookTypeHandler after each successful parse.
     */
    public final void loadBookTypes(String xmlString){
        XMLDOMParser parser = new XMLDOMParser();
        try{
            Document doc = parser.getDocument(new ByteArrayInputStream(xmlString.getBytes()));
            NodeList nl = doc.getElementsByTagName("Ldtbl");
            bookTypeList = new ArrayList();
            for (int i = 0; i < nl.getLength(); i++) {
                Combo4 comboBkTyp = new Combo4();
                Element e = (Element) nl.item(i);
                if(parser.getValue(e,"STR3").trim().contentEquals(strComExch)) {
                    comboBkTyp.setBkTyp(parser.getValue(e, "STR1").trim());
                    comboBkTyp.setTyp(parser.getValue(e, "STR2").trim());
                    comboBkTyp.setExch(parser.getValue(e, "STR3").trim());
                    bookTypeList.add(comboBkTyp);
                }
            }
            bookTypeHandler.sendEmptyMessage(1);
        }
        catch(Exception e){
            MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
			e.getMessage();
        }
    }

	/**
	 * Keeps rows whose STR3 equals Constants.ConLDFirmNum and sets strComExch from the first kept
	 * row before signalling, so the loadBookTypes call that follows on the startup thread already
	 * filters for that exchange.
	 */
	public final void loadExchanges(String xmlString){
		 XMLDOMParser parser = new XMLDOMParser();
	        try{
	            Document doc = parser.getDocument(new ByteArrayInputStream(xmlString.getBytes()));
	            NodeList nl = doc.getElementsByTagName("Ldtbl");
				exchangeList = new ArrayList();
	            for (int i = 0; i < nl.getLength(); i++) {
	            	Combo3 comboUC = new Combo3();
	            	Element e = (Element) nl.item(i);
                if(parser.getValue(e,"STR3").trim().contentEquals(Constants.ConLDFirmNum)) {
                    comboUC.setBkTyp(parser.getValue(e, "STR1").trim());
                    comboUC.setTyp(parser.getValue(e, "STR2").trim());
                    comboUC.setExch(parser.getValue(e, "STR3").trim());
					exchangeList.add(comboUC);
                }
	            }
				// Guards only this read; exchangeHandler still reads item 0 when it installs the
				// adapter.
				if (!exchangeList.isEmpty()) {
					strComExch = ((Combo3) exchangeList.get(0)).getBkTyp().toString();
				}
				exchangeHandler.sendEmptyMessage(1);
	        }catch(Exception e){
	        	MyApplication.getInstance().trackException(e);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							  public void run() {
								  progressBar.setVisibility(View.INVISIBLE);
							  }
						  }, 100);
	            e.getMessage();
	        }
	}
	

	/**
	 * "Stop2" keeps a pending reply from navigating. Interrupting only sets the thread's flag
	 * unless the blocking call responds to it, so the reply may still arrive and be handled.
	 */
	public void onBackPressed(){
		super.onBackPressed();
		Constants.Cdsltxtpar = "Stop2";
		if (serviceThread != null) {
			serviceThread.interrupt();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Writes one fixed entry into the saved state; onCreate only checks whether a saved Bundle
	 * exists.
	 */
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("textValue","App getting crashed");
	}
	/**
	 * Later replies are dropped from here on; returning to the screen does not set "start" again
	 * until the next submit.
	 */
	public void onStop() {
		super.onStop();
		this.screenState = "stop";
	}

	/**
	 * Rebuilds the menu each time it is prepared, for the options menu and for the profile popup,
	 * and titles the user item "Welcome " followed by Constants.UserName.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.user_profile, menu);
		MenuItem item = menu.findItem(R.id.userInfo);
		AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);
		return super.onPrepareOptionsMenu(menu);
	}
}
