/*
 * An Android screen where the user picks an exchange, a transaction type, an optional product and
 * a date, then requests a net outstanding position report for the notional derivative segment from
 * a web service. At start a worker thread splits the tilde-delimited Constants.ConNDSExch and
 * fetches two XML streams. loadExchanges and loadProducts parse them and pass the rows to the main
 * thread through handler and handler1, which fill the spinners and re-enable the inputs. Picking a
 * date sends an "SQL" request whose reply replaces ConNDSExch and reloads both lists. Submit sends
 * an "NDS" request; fileHandler then either shows an alert or stores a report code and opens
 * NDSReport. The shared fields callType and callState choose the branch the worker runs and
 * whether a reply is still acted on.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.Combo1;
import com.obtanex.CustAdapter.Combo2;
import com.obtanex.CustAdapter.CustCBNCSExch;
import com.obtanex.CustAdapter.CustCBNCSSeg;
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
 * Implements the button listener so that one onClick serves both the submit button and the date
 * field.
 */
public class NDSUsrIP extends AppCompatActivity implements Button.OnClickListener {

	public Spinner exchangeSpinner = null;
	public Spinner txnTypeSpinner;
	public CheckBox productCheckBox;
	public Spinner productSpinner=null;
	public Button submitButton;
	public EditText dateText;
	private Calendar mCalen;
	public ProgressBar progressBar;

	private int day, month, year;
	public String strProdSel;
	public String strProd;
	/**
	 * strDate is read from the date field on submit and is reused when RefreshPara is built after
	 * a successful reply.
	 */
	public String strDate,PQueryNDS;
	/**
	 * Set from the Combo2 row chosen in the exchange spinner.
	 */
	public String strExch,strTyp;
	public String strBkTyp,txnType;
	/**
	 * Holds "NDS" or "SQL" before initiateSerViceCall starts its thread; the thread clears it to
	 * "" before calling the service, so each value triggers one call.
	 */
	public String callType;
	/**
	 * Parsed from STR3 of the selected exchange row, and sent as both the start and the end
	 * settlement.
	 */
	public int inSettl;
	/**
	 * Combo1 rows. The product spinner listener indexes this list by position, so it must be the
	 * same list that handler1 gives the adapter.
	 */
	public ArrayList products;
	/**
	 * Combo2 rows from handler's message. The exchange spinner listener indexes them by position.
	 */
	public ArrayList exchanges;
	/**
	 * handler gets the exchange list in message.obj; handler1 gets only a signal and reads the
	 * products field.
	 */
	public Handler handler = null;
	public Handler handler1 = null;
	public String exchangeXml;
	public String productXml;
	public ImageView profileImage;
	private final int DATE_PICKER_ID = 0;
    /**
     * Set to "start" on submit and after a date pick, and to "stop" in onStop; the worker acts on
     * a reply only while it still reads "start".
     */
    public String callState="";
	/**
	 * Pipe-joined login and firm values plus the chosen date, built in LoadSpinner and sent as
	 * p_SQL.
	 */
	public String connectionParams = "";


	@Override
	public final void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		savedState.putString("textValue", "App getting crashed");

	}
	@Override
	public final void onStop() {
		super.onStop();
		// After this, an NDS reply only re-enables the controls and an SQL reply is dropped, so no
		// dialog or activity opens over a stopped screen.
		callState ="stop";
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout inflates in the chosen mode.
		if (!Constants.isDarkMOdeOn) {
			MyApplication.setLightMode();
		} else {
			MyApplication.setNightMode();
		}
		setContentView(R.layout.ld_nds_ip);
		// Runs only when the activity is recreated from saved state. The app is relaunched if the
		// user id in Constants is empty, or if the top running task's activity belongs to another
		// package.
		if (savedInstanceState != null) {
			if (Constants.LD_UID.isEmpty()) {
				restartApp(this);
			} else {
				ActivityManager am = (ActivityManager) getSystemService(this.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if (!taskInfo.isEmpty()) {
					if (!taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
						restartApp(this);
					}
				}
			}
		}
		// Today's day, month and year seed the date picker until the user picks a date.
		mCalen = Calendar.getInstance();
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);

		dateText = (EditText) findViewById(R.id.txtNDTxnDt);
		productCheckBox = (CheckBox) findViewById(R.id.chkNDEntProd);
		exchangeSpinner = (Spinner) findViewById(R.id.ddNDExch);
		txnTypeSpinner = (Spinner) findViewById(R.id.ddNDTxnTyp);
		productSpinner = (Spinner) findViewById(R.id.ddNDProdSel);
		submitButton = (Button) findViewById(R.id.btnNDSubmit);
		progressBar = (ProgressBar) findViewById(R.id.pbNDS);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255,225), android.graphics.PorterDuff.Mode.MULTIPLY);
		dateText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The field starts with ConTodayDate, but the first lists come from the stored ConNDSExch,
		// not from a query on this text.
		dateText.setText(ConTodayDate);
		profileImage = findViewById(R.id.userPro);
		designSettings();
		exchangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes the exchanges list built in handler; parseInt throws
				// NumberFormatException if STR3 is not a whole number.
				Combo2 combo = (Combo2) exchanges.get(position);
				strExch=combo.getExch().toString();
				strTyp=combo.getTyp().toString();
				strBkTyp = combo.getBkTyp().toString();
				inSettl=Integer.parseInt(combo.getSetl().toString());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		txnTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Recolors the selected item's view white each time the selection changes.
				TextView txttt = (TextView) txnTypeSpinner.getSelectedView();
				txttt.setTextColor(getResources().getColor(R.color.white));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupMenu popupMenu = new PopupMenu(NDSUsrIP.this, view);
				popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
				// Reuses onPrepareOptionsMenu so the popup gets the same welcome title as the
				// options menu.
				onPrepareOptionsMenu(popupMenu.getMenu());
				popupMenu.show();
			}
		});
		productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Combo1 combo = (Combo1) products.get(position);
				strProdSel=combo.getExc();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Inputs stay disabled until a handler or the empty-result path in loadExchanges turns
		// them back on.
		dateText.setEnabled(false);
		productCheckBox.setEnabled(false);
		txnTypeSpinner.setEnabled(false);
		exchangeSpinner.setEnabled(false);
		productCheckBox.setClickable(false);
		submitButton.setEnabled(false);
		productCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked disables the product spinner; unchecked enables it.
				if (productCheckBox.isChecked())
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
		// The listener fires only on later changes, so the same rule is applied once here for the
		// starting state.
		if (productCheckBox.isChecked())
		{
			productSpinner.setClickable(false);
			productSpinner.setEnabled(false);
		}
		else
		{
			productSpinner.setClickable(true);
			productSpinner.setEnabled(true);
		}

		// A Handler created without a Looper binds to the current thread, which here is the UI
		// thread. That lets loadExchanges post to it from a worker thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {

				if (message.what == 1) {
					NDSUsrIP activity = NDSUsrIP.this;
					activity.dateText.setEnabled(true);
					activity.productCheckBox.setEnabled(true);
					activity.txnTypeSpinner.setEnabled(true);
					activity.productCheckBox.setClickable(true);
					activity.submitButton.setEnabled(true);
					activity.exchangeSpinner.setEnabled(true);
					// The list is replaced before the adapter is set, so the selection listener
					// indexes the rows the spinner shows.
					exchanges = (ArrayList) message.obj;

					CustCBNCSExch adapter1 = new CustCBNCSExch(activity, exchanges);

					activity.exchangeSpinner.setAdapter(adapter1);
					activity.progressBar.setVisibility(View.INVISIBLE);
				}
			}
		};
		// Unlike handler, this does not enable exchangeSpinner, and it takes the products field
		// that loadProducts filled before sending the signal.
		handler1 = new Handler() {
			@Override
			public void handleMessage(Message message) {

				if (message.what == 1)
				{
					NDSUsrIP activity = NDSUsrIP.this;
					activity.dateText.setEnabled(true);
					activity.productCheckBox.setEnabled(true);
					activity.txnTypeSpinner.setEnabled(true);
					activity.productCheckBox.setClickable(true);
					activity.submitButton.setEnabled(true);

					CustCBNCSSeg adapter = new CustCBNCSSeg(activity, products);
					activity.productSpinner.setAdapter(adapter);
					activity.progressBar.setVisibility(View.INVISIBLE);
				}
			}
		};
		// Builds the starting lists off the UI thread because both XML fetches and both parses run
		// here.
		new Thread(new Runnable() {
					public void run() {
					try {
						// Views may only be touched on the main thread, so showing the progress
						// bar is posted to the main looper.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									progressBar.setVisibility(View.VISIBLE);
								} catch (Exception e) {
									MyApplication.getInstance().trackException(e);
								}
							}
						}, 10);
						String s = Constants.ConNDSExch;
						// The -1 limit keeps empty trailing fields. For "x~a~b", index 1 gives "a"
						// (exchange code) and index 2 gives "b" (product code); fewer than three
						// fields throws and lands in the catch below.
						String[] spr = s.split("\\~", -1);
						String exchangecode = spr[1].toString();
						String productcode = spr[2].toString();
						// Exchanges are parsed before products. Each parser posts its own message,
						// so the spinners may fill at different moments.
						exchangeXml = AndroidUtils.getXMLStream(exchangecode);
						loadExchanges(exchangeXml);
						productXml = AndroidUtils.getXMLStream(productcode);
						loadProducts(productXml);
					} catch (Exception e) {
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 10);

					}
					}
		}).start();
	}

	/**
	 * Applies the light or dark gradient colors from Constants to the main layout, at angle 270,
	 * and to the submit button.
	 */
	private void designSettings() {
		if (!isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(findViewById(R.id.MainLayer),lightthemeStartColor,lightthemeMiddleColor
					,lightthemeEndColor,270);
			AndroidUtils.makeButtonGradient(submitButton,lightbuttonStartColor,lightbuttonMiddleColor
					,lightbuttonEndColor,lightbuttonColor);
		} else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.MainLayer),darkthemeStartColor,darkthemeMiddleColor
					,darkthemeEndColor,270);
			AndroidUtils.makeButtonGradient(submitButton,darkbuttonStartColor,darkbuttonMiddleColor
					,darkbuttonEndColor,darkbuttonColor);
		}


	}

	// Marks the window as secure so it cannot be captured or overlaid.
	private void tapJacking() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	}

	/**
	 * Relaunches the package's launch activity with CLEAR_TOP, then ends the process. If the
	 * package has no launch intent, nothing happens.
	 */
	public static void restartApp(Context context) {
		Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (i != null) {
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
			killCurrentProcess();
		}
	}
	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	/**
	 * Entry point used by LoadSpinner; it always calls the web method "LD_DataTable".
	 */
	public static void startServiceCall(NDSUsrIP usrIP, PropertyInfo[] propertyInfos) {
		usrIP.initiateSerViceCall("LD_DataTable", propertyInfos);
	}
	/**
	 * Calls the web service on a new thread. callType, read inside the thread, decides whether the
	 * reply is handled as a report (NDS) or as new spinner data (SQL).
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfos) {

		new Thread(new Runnable() {
			// Runs on the worker thread, so every view change inside it is posted to the main
			// looper.
			private void fileHandler(final String response) {
				try {
					// Controls are re-enabled first, whatever the reply turns out to be.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							dateText.setEnabled(true);
							productCheckBox.setEnabled(true);
							exchangeSpinner.setEnabled(true);
							txnTypeSpinner.setEnabled(true);
							productCheckBox.setClickable(true);
							submitButton.setEnabled(true);
						}
					}, 50);

					// The HTTP 500 text, an empty reply, a timeout text and a host lookup failure
					// all get the same connection alert.
					if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") ||
							response.trim().contains("No address associated with hostname")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									AlertDialog alert = new AlertDialog.Builder(NDSUsrIP.this,R.style.MyAlertDialogTheme).create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
									alert.setMessage("Could not connect to Server Please try Later");
									alert.setIcon(R.drawable.spam);
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											progressBar.setVisibility(View.INVISIBLE);
										}
									});
									alert.show();
									TextView textView = (TextView) alert.findViewById(android.R.id.message);
									textView.setTypeface(ResourcesCompat.getFont(NDSUsrIP.this,R.font.times_new_roman));
								} catch (Exception e) {
									MyApplication.getInstance().trackException(e);
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar.setVisibility(View.INVISIBLE);
										}
									}, 10);
								}
							}
						}, 50);

					} else {
						// Replies with the "01~" prefix are shown to the user unchanged.
						if (response.startsWith("01~")) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										AlertDialog alert = new AlertDialog.Builder(NDSUsrIP.this,R.style.MyAlertDialogTheme).create();
										alert.setTitle("Alert");
										alert.setCancelable(false);
										alert.setMessage(response);
										alert.setIcon(R.drawable.spam);
										alert.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												progressBar.setVisibility(View.INVISIBLE);
											}
										});
										alert.show();
										TextView textView = (TextView) alert.findViewById(android.R.id.message);
										textView.setTypeface(ResourcesCompat.getFont(NDSUsrIP.this,R.font.times_new_roman));
									} catch (Exception e) {
										MyApplication.getInstance().trackException(e);
										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
											@Override
											public void run() {
												progressBar.setVisibility(View.INVISIBLE);
											}
										}, 10);
									}
								}
							}, 50);

						} else {
							// Field 3 of the tilde-split reply is the report code for NDSReport;
							// for "00~a~b~R" it is "R". A reply with fewer than four fields throws
							// into the catch below.
							String s1 = response;
							String[] spr1 = s1.split("\\~", -1);
							String lcexchcodereport = spr1[3];
							ConNDSReport = lcexchcodereport;
							if (!lcexchcodereport.isEmpty()) {
								// Packs the request values pipe-separated, e.g. exchange X, book
								// B, settlement 5, date d and type t give "X|B|5|d|t".
								RefreshPara = strExch + "|" + strBkTyp + "|" + inSettl + "|" + strDate + "|" + txnType;
								// onBackPressed sets Cdsltxtpar to "Stop", so a reply that arrives
								// after the user left does not open the report.
								if (!Cdsltxtpar.equals("Stop")) {
									Intent thisIntent = new Intent();
									thisIntent.setClass(NDSUsrIP.this, NDSReport.class);
									startActivity(thisIntent);
								}
							} else {
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											AlertDialog alert = new AlertDialog.Builder(NDSUsrIP.this,R.style.MyAlertDialogTheme).create();
											alert.setTitle("Alert");
											alert.setCancelable(false);
											alert.setMessage("No Record Found");
											alert.setIcon(R.drawable.spam);
											alert.setButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													progressBar.setVisibility(View.INVISIBLE);
												}
											});
											alert.show();
											TextView textView = (TextView) alert.findViewById(android.R.id.message);
											textView.setTypeface(ResourcesCompat.getFont(NDSUsrIP.this,R.font.times_new_roman));
										} catch (Exception e) {
											MyApplication.getInstance().trackException(e);
											new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
												@Override
												public void run() {
													progressBar.setVisibility(View.INVISIBLE);
												}
											}, 50);
										}
									}
								}, 50);

							}
						}
					}
					// Hides progress on every branch; the alert buttons hide it as well.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 50);

				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					final View rootView = getWindow().getDecorView().getRootView();
					rootView.setDrawingCacheEnabled(true);
					AndroidUtils.saveBitmap(NDSUsrIP.this,rootView.getDrawingCache());
					Errormsg = e.toString();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 10);

				}
			}

			public void run() {

				try {
					// callType is cleared before the call, so the same request is not sent a
					// second time.
					if (callType == "NDS") {
						callType = "";
						String response = AndroidUtils.callWebService(methodName,propertyInfos);
						if (callState.equalsIgnoreCase("start")) {
							// The session-expired prefix is checked before fileHandler. That way
							// sessionAlert takes over instead of the generic "01~" alert.
							if (response.startsWith("01~Session Expired, " +
									"Please Re-login")) {
								AndroidUtils.sessionAlert(NDSUsrIP.this);
								return;
							}
							Message message = new Message();
							message.obj = response;
							fileHandler(response);
						} else {
							// The screen was stopped, so the reply is dropped and only the inputs
							// and progress bar are reset.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									dateText.setEnabled(true);
									productCheckBox.setEnabled(true);
									exchangeSpinner.setEnabled(true);
									txnTypeSpinner.setEnabled(true);
									productCheckBox.setClickable(true);
									submitButton.setEnabled(true);
									progressBar.setVisibility(View.INVISIBLE);
								}
							});
						}
					} else if (callType == "SQL") {
						callType = "";
						String response = AndroidUtils.callWebService(methodName,propertyInfos);
						if (callState.equalsIgnoreCase("start")) {
							if (response.startsWith("01~Session Expired, Please Re-login")) {
								AndroidUtils.sessionAlert(NDSUsrIP.this);
								return;
							}
							Message message = new Message();
							message.obj = response;
							ConNDSExch = response;
							new Thread(new Runnable() {
								public void run() {
									try {
										String s = ConNDSExch;
										String[] spr = s.split("\\~", -1);
										String excgCode = spr[1].toString();
										String prdCode = spr[2].toString();
										exchangeXml = AndroidUtils.getXMLStream(excgCode);
										loadExchanges(exchangeXml);
										productXml = AndroidUtils.getXMLStream(prdCode);
										loadProducts(productXml);
									} catch (Exception e) {
										MyApplication.getInstance().trackException(e);
										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
											@Override
											public void run() {
												progressBar.setVisibility(View.INVISIBLE);
											}
										}, 50);

									}
								}
							}).start();
						}
					}
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
				}
			}
		}).start();
	}

	/**
	 * Called on a worker thread. Each Ldtbl element becomes a Combo2: STR1 is the exchange, the
	 * first four chars of STR2 the type, STR4 the book type and STR3 the settlement. The list then
	 * goes to handler as message 1.
	 */
	public final void loadExchanges(final String inputXml) {
		XMLDOMParser parser = new XMLDOMParser();
		Document doc = parser.getDocument(new ByteArrayInputStream(inputXml.getBytes()));
		NodeList nodeList = doc.getElementsByTagName("Ldtbl");
		ArrayList<Combo2> loaded = new ArrayList<Combo2>();
		if(nodeList.getLength()!=0) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element e = (Element) nodeList.item(i);
				Combo2 combo2 = new Combo2();
				combo2.setExch(parser.getValue(e, "STR1").trim());
				String groupName = parser.getValue(e, "STR2");
				// Math.min keeps the cut within range: "AB" stays "AB" and "ABCDEF" becomes
				// "ABCD". STR2 is not trimmed, unlike the other fields.
				combo2.setTyp(groupName.substring(0, Math.min(4, groupName.length())));
				combo2.setBkTyp(parser.getValue(e, "STR4").trim());
				combo2.setSetl(parser.getValue(e, "STR3").trim());
				loaded.add(combo2);
			}
			handler.sendMessage(handler.obtainMessage(1, loaded));
		}else{
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						exchangeSpinner.setAdapter(null);
						exchangeSpinner.setEnabled(false);
						progressBar.setVisibility(View.INVISIBLE);
						dateText.setEnabled(true);
						productCheckBox.setEnabled(true);
						txnTypeSpinner.setEnabled(true);
						productCheckBox.setClickable(true);
						submitButton.setEnabled(true);
					} catch (Exception e) {
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 10);

					}
				}
			}, 50);
		}
	}

	/**
	 * Replaces the products field instead of passing the list in the message, then signals
	 * handler1. With no Ldtbl elements the spinner gets an empty adapter.
	 */
	public final void loadProducts(final String inputXml) {
		XMLDOMParser parser = new XMLDOMParser();
		Document doc = parser.getDocument(new ByteArrayInputStream(inputXml.getBytes()));
		NodeList nodeList = doc.getElementsByTagName("Ldtbl");
		products = new ArrayList<Combo1>();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element e = (Element) nodeList.item(i);
			Combo1 combo1 = new Combo1();
			// Only STR1 is kept for each product.
			combo1.setExch(parser.getValue(e, "STR1").trim());
			products.add(combo1);
		}
		handler1.sendEmptyMessage(1);
	}
	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.btnNDSubmit:
			try {
				progressBar.setVisibility(View.VISIBLE);
				submitButton.setEnabled(false);
				// An enabled exchange spinner shows that the exchange list loaded with at least
				// one row; otherwise a "No Records Found" alert appears.
				if (exchangeSpinner.isEnabled()) {
					callState ="start";
					exchangeSpinner.setEnabled(false);
					dateText.setEnabled(false);
					productCheckBox.setEnabled(false);
					txnTypeSpinner.setEnabled(false);
					productSpinner.setEnabled(false);
					productCheckBox.setClickable(false);
					// Lets fileHandler open NDSReport unless back is pressed before the reply.
					Cdsltxtpar = "Start";
					EditText dateT = (EditText) findViewById(R.id.txtNDTxnDt);
					strDate = dateT.getText().toString().trim();
					Spinner txnTypS = (Spinner) findViewById(R.id.ddNDTxnTyp);
					// The selected item's text is sent unchanged as lcTransactionType.
					txnType = txnTypS.getSelectedItem().toString();
					callType = "NDS";
					// 24 named SOAP parameters, filled by index below.
					PropertyInfo[] propinfos = new PropertyInfo[]{
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
					};
					propinfos[0].setName("lnEntireExch");
					propinfos[0].setValue(0);
					propinfos[1].setName("lcExchangecode");
					propinfos[1].setValue(strExch);
					propinfos[2].setName("lnEntireBookType");
					propinfos[2].setValue(0);
					propinfos[3].setName("lcBookTypeCode");
					propinfos[3].setValue(strBkTyp);
					// The same settlement and date are used as start and end, so the request
					// covers one settlement on one day.
					propinfos[4].setName("lnStartSettlement");
					propinfos[4].setValue(inSettl);
					propinfos[5].setName("lnEndSettlement");
					propinfos[5].setValue(inSettl);
					propinfos[6].setName("ldStartdate");
					propinfos[6].setValue(strDate);
					propinfos[7].setName("ldEnddate");
					propinfos[7].setValue(strDate);
					propinfos[8].setName("lnIgnoreFirmnumber");
					propinfos[8].setValue(0);
					propinfos[9].setName("lnAngleselection");
					propinfos[9].setValue(12);
					propinfos[10].setName("lnDatasessionid");
					propinfos[10].setValue(1);
					propinfos[11].setName("lcBackend");
					propinfos[11].setValue("Oracle");
					propinfos[12].setName("lcDbfalias");
					propinfos[12].setValue("Actdbf");
					propinfos[13].setName("lcClientcode");
					propinfos[13].setValue(LD_UID);
					propinfos[14].setName("lcSubString");
					propinfos[14].setValue("");
					propinfos[15].setName("lnIgnoreExchange");
					propinfos[15].setValue(1);
					propinfos[16].setName("lcHavingfilter");
					propinfos[16].setValue("");
					propinfos[17].setName("lcTransactionType");
					propinfos[17].setValue(txnType);
					propinfos[18].setName("lbIgnorebroughtfowrward");
					propinfos[18].setValue(false);
					propinfos[19].setName("lcFirmnumber");
					propinfos[19].setValue(ConLDFirmNum);
					propinfos[20].setName("lcFinancialYear");
					propinfos[20].setValue(ConLDFinYrs);
					propinfos[21].setName("lcBranchId");
					propinfos[21].setValue(ConBranchId);
					propinfos[22].setName("lcDataString");
					propinfos[22].setValue(LD_ConStr);
					propinfos[23].setName("lcMenuName");
					propinfos[23].setValue("LD Notional Derivative Segment");
					// Sent under "Netoutstandingposition", with callType already set to "NDS" for
					// the worker's branch.
					initiateSerViceCall("Netoutstandingposition", propinfos);
				} else {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								AlertDialog alert = new AlertDialog.Builder(NDSUsrIP.this, R.style.MyAlertDialogTheme).create();
								alert.setTitle("Alert");
								alert.setCancelable(false);
								alert.setMessage("No Records Found");
								alert.setButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar.setVisibility(View.INVISIBLE);
										submitButton.setEnabled(true);
									}
								});
								alert.show();
								TextView textView = (TextView) alert.findViewById(android.R.id.message);
								textView.setTypeface(ResourcesCompat.getFont(NDSUsrIP.this, R.font.times_new_roman));
							} catch (Exception e) {
								MyApplication.getInstance().trackException(e);
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										progressBar.setVisibility(View.INVISIBLE);
									}
								}, 10);

							}
						}
					}, 50);
				}
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						AndroidUtils.showPopup(NDSUsrIP.this,"No records found for given date.");
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 50);

			}
		break;
		case R.id.txtNDTxnDt:
			// The date field is disabled until the lists load, so the picker opens only after
			// that.
			showDialog(DATE_PICKER_ID);
		}
	}

	@Override
	public final Dialog onCreateDialog(int id) {
		// Any id other than DATE_PICKER_ID returns null. The picker opens on the last chosen date,
		// and dates after today are blocked.
		try {
			switch (id) {
				case DATE_PICKER_ID:
					DatePickerDialog _date = new DatePickerDialog(this, datePickerListener, year, month, day);
					_date.getDatePicker().setMaxDate(new Date().getTime());
					return _date;
			}
		} catch (Exception e) {
			MyApplication.getInstance().trackException(e);
			final View rootView = getWindow().getDecorView().getRootView();
			rootView.setDrawingCacheEnabled(true);
			AndroidUtils.saveBitmap(this,rootView.getDrawingCache());
			Errormsg = e.toString();
		}
		return null;
	}

	/**
	 * Stores the pick and writes it to the date field, zero-padding the day and month, then calls
	 * LoadSpinner. The month is zero-based, so day 5 with month index 2 gives "05/03/" plus the
	 * year.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			if ((month + 1) < 10 && day > 9) {
				String month1 = "0" + Integer.toString(month + 1);
				dateText.setText(new StringBuilder().append(day).append("/").append(month1).append("/").append(year));
				LoadSpinner();
			} else if ((month + 1) >= 10 && day > 9) {
				int month1 = month + 1;
				dateText.setText(new StringBuilder().append(day).append("/").append(month1).append("/").append(year));
				LoadSpinner();
			} else if ((month + 1) < 10 && day <= 9) {
				String month1 = "0" + Integer.toString(month + 1);
				String day1 = "0" + Integer.toString(day);
				dateText.setText(new StringBuilder().append(day1).append("/").append(month1).append("/").append(year));
				LoadSpinner();
			} else if (month + 1 >= 10 && day <= 9) {
				String month1 = "0" + Integer.toString(day);
				int day2 = month + 1;
				dateText.setText(new StringBuilder().append(month1).append("/").append(day2).append("/").append(year));
				LoadSpinner();
			}
		}
		// Sets callState "start" and callType "SQL" before the call so the worker reloads the
		// exchange and product lists for the new date.
		private void LoadSpinner() {
			try {
				callState ="start";
				callType = "SQL";
				progressBar.setVisibility(View.VISIBLE);
				EditText dateText = (EditText) findViewById(R.id.txtNDTxnDt);
				String dateStr = dateText.getText().toString().trim();
					PQueryNDS = ConPSql + "|"
							+ "select Distinct Settle.Exchcode As Str1, Settle.Groupname As Str2, Settle.Vallan As Str3, Settle.Groupcode As Str4,Exchange.operation As Str5 from Settle, Exchange "
							+ "where Exchange.firmnumber=Settle.firmnumber and Exchange.code=Settle.Exchcode and " +
							"Settle.Groupcode = 'FU' and Settle.Firmnumber='" + ConLDFirmNum + "'" +
							"and Settle.Op_Date >=  to_date('" + dateStr + "', 'dd/mm/yyyy') and Settle.Cl_Date <= to_date('" + dateStr + "', 'dd/mm/yyyy') Order by 1, 2, 3"
							+ "~select CPRODUCTDESCRIPTION as STR1,NPRODUCTCODE as STR2  from tblproduct where cFirmnumber in ('" + ConLDFirmNum + "')";
					// Seven values joined by "|"; one more "|" is added when it is placed in
					// p_SQL.
					connectionParams = ConLDFirmNum + "|"
							+ LD_UID + "|"
							+ LD_PWD + "|"
							+ LD_ConStr + "|"
							+ ConLDFinYrs + "|"
							+ ConLDFirmNum + "|"
							+ dateStr;

					PropertyInfo prpInfoCSql = new PropertyInfo();
					PropertyInfo prpInfoOpt = new PropertyInfo();
					prpInfoCSql.setName("p_SQL");
					prpInfoCSql.setValue(connectionParams + "|");
					prpInfoOpt.setName("tcOption");
					// tcOption tells the service which screen's data to return.
					prpInfoOpt.setValue("Notional Derivative Segment");
					startServiceCall(NDSUsrIP.this,new PropertyInfo[]{prpInfoCSql,prpInfoOpt});
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				Log.d("",e.getMessage());
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 10);
			}

		}
	};


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Resets shared Constants state so a pending reply cannot open NDSReport and a later visit
		// does not reuse this screen's values.
		Cdsltxtpar = "Stop";
		ConNDSExch = "";
		Errormsg = "";
		ConNDSReport = "";
		RefreshPara = "";
		finish();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu popupMenu) {
		popupMenu.clear();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.user_profile, popupMenu);
		MenuItem item = popupMenu.findItem(R.id.userInfo);
		item.setTitle(new StringBuilder().append("Welcome ").append(UserName));
		return super.onPrepareOptionsMenu(popupMenu);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

}
