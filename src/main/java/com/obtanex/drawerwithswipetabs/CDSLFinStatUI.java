/*
 * Activity screen that gathers a DP ID and a date range, then requests a financial statement from
 * a web service on a background thread. In onCreate it fills the DP spinner from login state held
 * in Constants. It also parses the XML in Constants.CDSL_Firms into Combo1 year entries and binds
 * them to the year spinner through the instance handler; picking a year fills both date fields.
 * Submit disables the inputs, sets callState and Constants.Cdsltxtpar to "Start", builds nine
 * PropertyInfo parameters and starts the call. The reply goes to the static myHandler, which
 * re-enables the inputs and either shows an alert or, for a "99~" reply, stores a field and opens
 * CDSLFinStatReport.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements OnClickListener so both date fields and the submit button share one onClick that
 * dispatches on the view id.
 */
public class CDSLFinStatUI extends AppCompatActivity implements OnClickListener {

	public ProgressBar progressBar;
	public TextView dpLabel;

	public Button submitButton;

	/**
	 * fromDate and toDate are read from the fields at submit time, financialYear is set by the
	 * year spinner, clientCode holds the encrypted DP ID, and userId is written only by userid().
	 */
	public String userId, fromDate, toDate, clientCode, financialYear;
	/**
	 * Both calendars only seed the day, month and year fields below with the current date; the
	 * pickers then keep their own chosen values in those fields.
	 */
	private Calendar mCalen, mCalenE;
	public EditText fromDateField, toDateField, dpIdField;
	/**
	 * These ids are passed to showDialog and switched on in onCreateDialog to pick the start or
	 * end picker.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	public Spinner yearSpinner = null, dpSpinner = null;
	public CustComboAdapt comboAdapter;
	/**
	 * Raw list of Combo1 entries indexed by year spinner position, so the list and the adapter
	 * must keep the same order.
	 */
	public ArrayList comboList;
	/**
	 * Month values are 0-based, as Calendar and DatePicker supply them; the listeners add 1 before
	 * display.
	 */
	private int year, month, day, yearE, monthE, dayE;
	public Handler handler = null;
	/**
	 * Empty at first, "start" on submit and "stop" in onStop; the worker thread delivers a reply
	 * to myHandler only while this is "start".
	 */
	public  String  callState = "";
	public ImageView profileImage;
	public LinearLayout dpEditLayout;
	@Override
	public void onStop() {
		super.onStop();
		// A reply that arrives after the screen has stopped is dropped, and only resetControls
		// runs.
		callState = "stop";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Because the delayed navigation in myHandler's "99~" branch requires Cdsltxtpar to be
		// "Start", a reply arriving after back is pressed no longer opens the report.
		Constants.Cdsltxtpar = "Fintext";
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The stored value is never read here; onCreate only checks whether the bundle is non-null
		// to detect that it is being recreated.
		savedInstanceState.putString("textValue", "App getting crashed");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdsl_fin_stat_ip);
		// On recreation, an empty CDSL_ConStr means the static login state is gone, so the app
		// restarts. Otherwise it restarts only when the top running task belongs to another
		// package.
		if (savedInstanceState != null) {
			if (Constants.CDSL_ConStr.isEmpty()) {
				restartApp(this);
			} else {
				ActivityManager am = (ActivityManager) this.getSystemService(this.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
					restartApp(this);
				}
			}
		}
		//restart app after crashed
		final TextView mutiid = (TextView) findViewById(R.id.mutiid);
		dpSpinner = (Spinner) findViewById(R.id.spnmultidpid);
		fromDateField = (EditText) findViewById(R.id.txtCDSLStDt);
		toDateField = (EditText) findViewById(R.id.txtCDSLEnDt);
		submitButton = (Button) findViewById(R.id.btnCDSLFnStSbt);
		yearSpinner = (Spinner) findViewById(R.id.ddCDSLFnYrs);
		dpIdField = (EditText) findViewById(R.id.txtCDSLDpid);

		try {
			// If decryption throws, the trace is printed and the field stays empty; every
			// login-type branch below hides this field anyway.
			dpIdField.setText( AESUtils.decrypt(Constants.ConCDSLUsrId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);
		mCalenE = Calendar.getInstance();
		dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		monthE = mCalenE.get(Calendar.MONTH);
		yearE = mCalenE.get(Calendar.YEAR);
		progressBar = (ProgressBar) findViewById(R.id.pbCDSLFinStat);

		//------------------------ To Check the Design Setting ----------------------------------------------
		designSettings();
		//---------------------------------------------------------------------------------------------------

		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);
		submitButton.setOnClickListener(this);
		fromDateField.setOnClickListener(this);
		toDateField.setOnClickListener(this);
		dpLabel = (TextView) findViewById(R.id.txtDp);
		profileImage = findViewById(R.id.userPro);
		LinearLayout multidpLayout = findViewById(R.id.mutidplayer);
		dpEditLayout = findViewById(R.id.llDpEdit);

		//------------------------------- Setting Up the Dp ID According to Login Type ------------------------------
		try {
			// Three layouts of the DP spinner follow. A CDSL login gets one entry,
			// Constants.ConCDSLUsrId as stored, while the other two branches decrypt their
			// entries. An empty Dpusername lists every DpId. Otherwise only the first DpId is
			// shown.
			if (Constants.LoginType.equalsIgnoreCase("CDSL")) {
				String [] dpDetails = new String [1];
				dpDetails[0] = Constants.ConCDSLUsrId;
				dpIdField.setVisibility(View.GONE);
				dpLabel.setVisibility(View.GONE);

				dpSpinner.setVisibility(View.VISIBLE);
				mutiid.setVisibility(View.VISIBLE);
				mutiid.setText("DP ID");
				ArrayAdapter<String> DPIDList = new ArrayAdapter<String>(this,
						R.layout.custom_sdpinner_item, dpDetails);
				DPIDList
						.setDropDownViewResource(R.layout.spinner_item);
				dpSpinner.setAdapter(DPIDList);
				dpSpinner
						.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent,
													   View view, int position, long id) {
								// The chosen ID is not kept here; submit reads
								// dpSpinner.getSelectedItem() directly.
								dpSpinner.setSelection(position);
								String selState = (String) dpSpinner.getSelectedItem();
							}
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
			}
			else {

				if(Constants.Dpusername.isEmpty())
				{
					// If DpId is empty the spinner gets no items; at submit getSelectedItem() then
					// returns null, and the catch there leaves clientCode unchanged.
					String [] dpDetails = new String [Constants.DpId.length];
					for(int i = 0 ; i < Constants.DpId.length; i++) {
						dpDetails[i] = AESUtils.decrypt(Constants.DpId[i]);
					}
					dpIdField.setVisibility(View.GONE);
					dpLabel.setVisibility(View.GONE);
					// Replaces the edit layout's existing params with full width, wrapped height
					// and zero margins, only for the multi-entry case.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0, 0);
					dpEditLayout.setLayoutParams(layoutParams);
					dpSpinner.setVisibility(View.VISIBLE);
					mutiid.setVisibility(View.VISIBLE);
					ArrayAdapter<String> DPDetailsList = new ArrayAdapter<String>(this,
							R.layout.custom_sdpinner_item, dpDetails);
					DPDetailsList
							.setDropDownViewResource(R.layout.spinner_item);
					dpSpinner.setAdapter(DPDetailsList);
					dpSpinner
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent,
														   View view, int position, long id) {
									dpSpinner.setSelection(position);
									String selState = (String) dpSpinner.getSelectedItem();
								}
								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});
				}
				else {
					String [] dpDetails = new String [1];
					// Only index 0 is used; an empty DpId throws here and lands in the catch
					// below, leaving the spinner without an adapter.
					String DpFinal = AESUtils.decrypt(Constants.DpId[0]);
					dpDetails[0] = DpFinal;
					dpIdField.setVisibility(View.GONE);
					dpLabel.setVisibility(View.GONE);
					dpSpinner.setVisibility(View.VISIBLE);
					mutiid.setVisibility(View.VISIBLE);
					mutiid.setText("DP ID");
					ArrayAdapter<String> DPIDList = new ArrayAdapter<String>(this,
							R.layout.custom_sdpinner_item, dpDetails);
					DPIDList
							.setDropDownViewResource(R.layout.spinner_item);
					dpSpinner.setAdapter(DPIDList);
					dpSpinner
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent,
														   View view, int position, long id) {
									dpSpinner.setSelection(position);
									String selState = (String) dpSpinner.getSelectedItem();
								}
								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});

				}
			}
		}catch (Exception e){
			// Any failure in this block is swallowed, so the screen still opens with whatever DP
			// views were set up before the throw.
			e.getMessage();
		}
		// Created on the main thread in onCreate, so it runs on the main looper. Message 1 is sent
		// after the years are parsed, and since sendEmptyMessage queues it, the adapter is bound
		// only after onCreate returns.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				try {
					if (msg.what == 1) {
						comboAdapter = new CustComboAdapt(CDSLFinStatUI.this,
								comboList);
						yearSpinner.setAdapter(comboAdapter);
						firstCombo();

					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}

					}, 100);
					Toast.makeText(CDSLFinStatUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
				}
			}
		};

		// Splits the year entry on '-': a value "A-B" fills from with "01/04/A" and to with
		// "31/03/B". A value without '-' makes items[1] throw, and nothing here catches it.
		yearSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						comboAdapter.getItem(position);
						Combo1 item = (Combo1) comboList.get(position);
						String selectedValue = item.getExc();
						financialYear =  item.getExc();
						String[] items = selectedValue.split("\\-", -1);
						String firstPart = "01/04/" + items[0];
						String secondPart = "31/03/" + items[1];
						fromDateField.setText(firstPart);
						toDateField.setText(secondPart);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		//-------------------------------------------
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {

					// Inputs are re-enabled 50 ms later for every reply, before the reply is
					// classified.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							dpSpinner.setEnabled(true);
							fromDateField.setEnabled(true);
							toDateField.setEnabled(true);
							submitButton.setEnabled(true);
							yearSpinner.setEnabled(true);
							profileImage.setEnabled(true);
						}
					}, 50);

					// A null msg.obj throws here and ends in the catch below, which shows the
					// toast. These transport failures and a blank reply get the fixed "service
					// unavailable" dialog; anything that is neither these nor "99~" is shown
					// verbatim in the last branch.
					final String crashError = msg.obj.toString();
					if (msg.obj.toString().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.obj.toString().trim().equals("") || msg.obj.toString().trim().equals("java.net.SocketTimeoutException")
							|| msg.obj.toString().trim().contains("No address associated with hostname")) {
						Handler handler1 = new Handler(Looper.getMainLooper());
						handler1.postDelayed(new Runnable() {
							public void run() {
								final AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(CDSLFinStatUI.this, R.style.MyAlertDialogTheme), "Alert Dialog", false, "The service is unavailable.Please contact head office", R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dpSpinner.setEnabled(true);
										fromDateField.setEnabled(true);
										toDateField.setEnabled(true);
										submitButton.setEnabled(true);
										yearSpinner.setEnabled(true);
										profileImage.setEnabled(true);
										progressBar.setVisibility(View.INVISIBLE);
									}
								});
								alertDialog.show();
							}

						}, 50);
					} else if (msg.obj.toString().startsWith("99~")) {
						// With limit -1, trailing empty fields are kept, so "99~x~y" gives
						// ConCDSLFNRep "y" and "99~x~" gives an empty string. A reply with fewer
						// than three fields throws and reaches the toast.
						String[] strSplit = msg.obj.toString().split("\\~", -1);
						Constants.ConCDSLFNRep = strSplit[2];
						Handler handler5 = new Handler(Looper.getMainLooper());
						handler5.postDelayed(new Runnable() {
							public void run() {
								// The two checks together mean Cdsltxtpar must be exactly "Start",
								// which submit sets and back press overwrites.
								if (!Constants.Cdsltxtpar.equals("Fintext") && Constants.Cdsltxtpar.equals("Start")) {
									// The progress bar is hidden here only on success; in the
									// dialog branches it stays visible until the user taps OK.
									progressBar.setVisibility(View.GONE);
									Intent intent = new Intent();
									intent.setClass(CDSLFinStatUI.this, CDSLFinStatReport.class);
									startActivity(intent);
								}
							}

						}, 50);

					} else {

						Handler handler6 = new Handler(Looper.getMainLooper());
						handler6.postDelayed(new Runnable() {
							public void run() {
								final AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(CDSLFinStatUI.this, R.style.MyAlertDialogTheme), "Alert Dialog", false);
								alertDialog.setMessage(crashError);
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dpSpinner.setEnabled(true);
										fromDateField.setEnabled(true);
										toDateField.setEnabled(true);
										submitButton.setEnabled(true);
										yearSpinner.setEnabled(true);
										profileImage.setEnabled(true);
										progressBar.setVisibility(View.INVISIBLE);
									}
								});
								alertDialog.show();
							}

						}, 50);
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}

					}, 100);
					Toast.makeText(CDSLFinStatUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
				}
			}

		};
		//-------------------------------------------------------------------------------------------------------------
		try {
			// Each CdslFirmdetail element in the stored XML becomes one Combo1 holding its
			// CFINANCIALYEAR value, in document order.
			String result = Constants.CDSL_Firms;
			XMLDOMParser parser = new XMLDOMParser();
			Document doc = parser.getDocument(new ByteArrayInputStream(result
					.getBytes()));
			NodeList nodeList = doc.getElementsByTagName("CdslFirmdetail");
			comboList = new ArrayList<Combo1>();
			if (nodeList.getLength() != 0) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element e = (Element) nodeList.item(i);
					Combo1 item = new Combo1();
					item.setExch(parser.getValue(e, "CFINANCIALYEAR"));
					comboList.add(item);
				}

				handler.sendEmptyMessage(1);
			} else {
				// With no year entries, financialYear is never set and is sent as null at submit,
				// while the date fields can still be filled through the pickers.
				yearSpinner.setEnabled(false);
				progressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			MyApplication.getInstance().trackException(e);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}

			}, 100);
			Toast.makeText(this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
		}
		// Profile image opens the user menu as a popup
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupMenu popupMenu = new PopupMenu(CDSLFinStatUI.this, view);
				popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
				// Routes the popup's menu through onPrepareOptionsMenu, which clears and
				// re-inflates it and sets the welcome title.
				onPrepareOptionsMenu(popupMenu.getMenu());
				popupMenu.show();
			}
		});
	}

	/**
	 * Static so the worker thread can post without holding the activity; it always refers to the
	 * handler of the most recently created instance.
	 */
	private static Handler myHandler;

	public static Handler getMyHandler() {
		return myHandler;
	}

	@Override
	public final Dialog onCreateDialog(int id) {
		Dialog datepicker = null;
		switch (id) {

			case DATE_PICKER_ID:

				// open datepicker dialog.
				// set date picker for current date
				// add pickerListener listner to date picker
				DatePickerDialog f = new DatePickerDialog(this, datePickerListener, year, month,
						day);
				AppUtils.configureDatePicker(f.getDatePicker());
				datepicker = f;
				break;
			case DATE_PICKER_ID_E:

				// open datepicker dialog.
				// set date picker for current date
				// add pickerListener listner to date picker
				DatePickerDialog fE = new DatePickerDialog(this, datePickerListenerE, yearE, monthE,
						dayE);
				AppUtils.configureDatePicker(fE.getDatePicker());
				datepicker = fE;
				break;
		}
		return datepicker;
	}

	/**
	 * Installs the same year listener as onCreate again, once the adapter is in place.
	 */
	private void firstCombo() {
		yearSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						comboAdapter.getItem(position);
						Combo1 item = (Combo1) comboList.get(position);
						String selectedValue = item.getExc();
						financialYear =  item.getExc();
						String[] items = selectedValue.split("\\-", -1);
						String firstPart = "01/04/" + items[0];
						String secondPart = "31/03/" + items[1];
						fromDateField.setText(firstPart);
						toDateField.setText(secondPart);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
	}

	/**
	 * Runs callWebService off the main thread. While callState is "start", a session-expired reply
	 * resets the inputs and raises the session alert, and any other reply goes to myHandler.
	 * Otherwise the reply is discarded and only the inputs are reset.
	 */
	private void initiateSerViceCall(final String methodName,
									 final PropertyInfo[] p) {
		new Thread(new Runnable() {
			public void run() {
				try {
					String result = AndroidUtils.callWebService(methodName, p);
					if (callState.equalsIgnoreCase("start"))
					{
						if (result.startsWith("01~Session Expired, Please Re-login")) {
							resetControls();
							AndroidUtils.sessionAlert(CDSLFinStatUI.this);
						}else {
							// The message's what stays 0; myHandler does not check what and only
							// reads obj.
							Message message = new Message();
							message.obj = result;
							CDSLFinStatUI.getMyHandler().sendMessage(message);
						}
					} else {
						resetControls();
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}

					}, 100);
				}
			}
		}).start();
	}

	private void resetControls() {
		// Posting to the main looper is required because this is called from the worker thread,
		// and views may only be changed on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				dpSpinner.setEnabled(true);
				fromDateField.setEnabled(true);
				toDateField.setEnabled(true);
				submitButton.setEnabled(true);
				yearSpinner.setEnabled(true);
				profileImage.setEnabled(true);
				progressBar.setVisibility(View.INVISIBLE);
			}
		});
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// Only the month padding differs between the branches. For example, selectedMonth 2
			// with day 5 gives "05" and "03", while month index 9 or more appends month + 1
			// already as two digits.
			if ((month + 1) < 10) {
				String monthString = "0" +
						Integer.toString(month + 1);
				String dayString = (day < 10) ? "0" + Integer.toString(day)
						: Integer.toString(day);
				fromDateField.setText(new StringBuilder().append(dayString)
						.append("/").append(monthString).append("/")
						.append(year).toString());
			} else {
				String dayString = (day < 10) ? "0" + Integer.toString(day)
						: Integer.toString(day);
				fromDateField.setText(new StringBuilder().append(dayString)
						.append("/").append(month + 1).append("/")
						.append(year).toString());
			}

		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			yearE = selectedYear;
			monthE = selectedMonth;
			dayE = selectedDay;

			// Same formatting as the start picker, applied to the end fields and toDateField.
			if ((monthE + 1) < 10) {
				String monthString = "0" +
						Integer.toString(monthE + 1);
				String dayString = (dayE < 10) ? "0" +
						Integer.toString(dayE)
						: Integer.toString(dayE);
				toDateField.setText(new StringBuilder().append(dayString)
						.append("/").append(monthString).append("/")
						.append(yearE).toString());
			} else {
				String dayString = (dayE < 10) ? "0" +
						Integer.toString(dayE)
						: Integer.toString(dayE);
				toDateField.setText(new StringBuilder().append(dayString)
						.append("/").append(monthE + 1).append("/")
						.append(yearE).toString());
			}

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.txtCDSLStDt:
				showDialog(DATE_PICKER_ID);
				break;
			case R.id.txtCDSLEnDt:
				showDialog(DATE_PICKER_ID_E);
				break;
			case R.id.btnCDSLFnStSbt:

				// Setting "Start" lets the success branch in myHandler open the report; back press
				// replaces it with "Fintext".
				Constants.Cdsltxtpar = "Start";
				progressBar.setVisibility(View.VISIBLE);
				EditText fromDateEtxt = (EditText) findViewById(R.id.txtCDSLStDt);
				// Reads the same views as fromDateField and toDateField, looked up again by id.
				fromDate = AppUtils.textOf(fromDateEtxt);

				EditText toDateEtxt = (EditText) findViewById(R.id.txtCDSLEnDt);
				toDate = AppUtils.textOf(toDateEtxt);

				String FinYr = fromDate + " to " + toDate;
				// Stores the display range, such as "F to T", in shared state for other screens.
				Constants.FinDate = FinYr;
				try {
					// If encrypt throws, clientCode keeps the trimmed unencrypted text; with no
					// selection, toString throws first and clientCode keeps its earlier value.
					clientCode = dpSpinner.getSelectedItem().toString().trim();
					clientCode = AESUtils.encrypt(clientCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Inputs stay disabled until a reply arrives, which prevents a second
				// submit while the first call is running. If the call itself throws, only the
				// progress bar is hidden.
				dpSpinner.setEnabled(false);
				fromDateField.setEnabled(false);
				toDateField.setEnabled(false);
				submitButton.setEnabled(false);
				yearSpinner.setEnabled(false);
				profileImage.setEnabled(false);
				// Set before the thread starts, so the thread's check after the call sees "start"
				// unless onStop ran meanwhile.
				callState = "start";
				// The nine parameters are named to match the service's inputs; every slot must be
				// filled before the call.
				PropertyInfo[] pp = new PropertyInfo[9];
				pp[0] = new PropertyInfo();
				pp[1] = new PropertyInfo();
				pp[2] = new PropertyInfo();
				pp[3] = new PropertyInfo();
				pp[4] = new PropertyInfo();
				pp[5] = new PropertyInfo();
				pp[6] = new PropertyInfo();
				pp[7] = new PropertyInfo();
				pp[8] = new PropertyInfo();

				pp[0].setName("p_LoginName");
				pp[0].setValue(Constants.CdslDatabaseId);

				pp[1].setName("p_Password");
				pp[1].setValue(Constants.CdslDatabasePwd);

				pp[2].setName("p_nfirmnumber");
				pp[2].setValue(Constants.ConCDSLFirmNo);

				pp[3].setName("p_cTransactionDateFrom");
				pp[3].setValue(fromDate);

				pp[4].setName("p_cTransactionDateTo");
				pp[4].setValue(toDate);

				pp[5].setName("p_cClientCode");
				pp[5].setValue(clientCode);

				// Pipe-joined copy of the request values kept in shared state, for example
				// "F|T|C|Y", with a null year written as "null".
				Constants.RefreshPara = fromDate + "|" + toDate + "|" + clientCode + "|" +financialYear;

				pp[6].setName("p_cFinancialyear");
				pp[6].setValue(financialYear);

				pp[7].setName("lcMenuName");
				pp[7].setValue("CDSL Financial Report");

				pp[8].setName("tcLdClientcode");
				// Uses LD_UID when it is non-empty, else encrypted "CDSL"; if that encryption
				// throws, the parameter value is null.
				String usernameStr = null;
				if(!Constants.LD_UID.isEmpty())
				{
					usernameStr = Constants.LD_UID;
				}
				else
				{
					try {
						usernameStr = AESUtils.encrypt("CDSL");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				pp[8].setValue(usernameStr);

				initiateSerViceCall("GetCDSLFinancialStatement", pp);

				break;

		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// MultiDPData2 holds the DP names of a multi-DP CDSL login only.
		if (Constants.LoginType.equalsIgnoreCase("CDSL") && Constants.Mutlicdsldpid.equals("Y")) {
			menu.clear();
			getMenuInflater().inflate(R.menu.user_profile, menu);
			MenuItem actionMenuItem = menu.findItem(R.id.userInfo);
			String [] NameDetails = Constants.MultiDPData2;
			// Needs at least two entries in MultiDPData2; the name is taken from index 1 and
			// trimmed.
			String Name = NameDetails[1].trim();
			actionMenuItem.setTitle("Welcome " + Name);

		} else {
			menu.clear();
			getMenuInflater().inflate(R.menu.user_profile, menu);
			MenuItem actionMenuItem = menu.findItem(R.id.userInfo);
			actionMenuItem.setTitle("Welcome " + Constants.UserName);

		}
		return super.onPrepareOptionsMenu(menu);
	}

	private void tapJacking() {
		// FLAG_SECURE makes the system treat the window as secure, blocking screenshots and
		// display on non-secure screens.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}

	//---------------------------------
	public String userid(Integer i, String s) {
		// Left-pads s with zeros to eight characters, then prefixes "120" and ConCDSLDPID; for
		// example, s "123" becomes "120" + ConCDSLDPID + "00000123". A length of 0 or more than 8
		// shows the toast and reuses the previous userId, or "null" if none was set.
		switch (Integer.valueOf(s.length())) {
			case 1:
				userId = "0000000".concat(s);
				break;

			case 2:
				userId = "000000".concat(s);
				break;

			case 3:
				userId = "00000".concat(s);
				break;

			case 4:
				userId = "0000".concat(s);
				break;

			case 5:
				userId = "000".concat(s);
				break;

			case 6:
				userId = "00".concat(s);
				break;

			case 7:
				userId = "0".concat(s);
				break;

			case 8:
				userId = s;
				break;

			default:
				Toast.makeText(CDSLFinStatUI.this, "Please Enter Valid User ID..", Toast.LENGTH_LONG).show();
				break;
		}
		userId = "120" + Constants.ConCDSLDPID + userId;
		return this.userId;
	}
	private void designSettings()
	{
		// Both branches apply the same gradient calls with the light or dark colour set from
		// Constants chosen by the dark-mode flag.
		if (!Constants.isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
		} else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
		}
	}
	//----------
	public static void restartApp(Context context) {
		// Static so it can be called from onCreate with any Context. When the package has no
		// launch intent, nothing happens and the process keeps running.
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			killCurrentProcess();
		}
	}



	private static void killCurrentProcess() {
		// Delegates process exit to AppUtils with the fixed code 10.
		AppUtils.exitProcess(10);
	}
	//----------


}
