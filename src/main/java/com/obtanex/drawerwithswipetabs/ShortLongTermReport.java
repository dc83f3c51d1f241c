/*
 * Shows a short-term and long-term profit-and-loss report: a searchable list of per-scrip rows,
 * colored report totals, a detail popup for each row, and PDF or Excel export. onCreate parses the
 * JSON text held in Constants.shortlongFileName on a worker thread. jsonParsing turns its "GT"
 * array into ShortLongGetSet rows and sends them to handler, which binds the adapter and colors
 * the totals on the main thread. A refresh from the popup menu or the swipe layout calls
 * firstService, which fetches a '~'-separated response and, when its code is "99", feeds the third
 * field back into jsonParsing. The export buttons call makePdfService, whose success response
 * reaches alertHandler and starts the download. Session, selection and result values pass through
 * static Constants fields, and requestState ("start" before each request, "stop" in onStop)
 * decides whether a finished request is acted on.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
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
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustAdaShortLongTerm;
import com.obtanex.CustAdapter.ShortLongGetSet;
import com.obtanex.app.MyApplication;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Worker threads never touch views directly. They report through handler and alertHandler, which
 * are both created on the main thread in onCreate, or they post Runnables to a main-looper
 * Handler.
 */
public class ShortLongTermReport extends AppCompatActivity {

	/**
	 * specialTotalText and profitText are both looked up from R.id.txtlblprof, so they are the
	 * same view. In the list handler, profitText is set first and specialTotalText later, so the
	 * special total is the text that stays.
	 */
	public TextView scripNameText, shortTermTotalText, longTermTotalText, taxTotalText, finalTotalText, profitText,
			specialTotalText;
	/**
	 * Used for the detail popup only. It gives two fixed decimals with the default locale's
	 * symbols, so 7.5 becomes "7.50". jsonParsing uses its own formatter with US symbols instead.
	 */
	public final DecimalFormat amountFormat = new DecimalFormat("0.00");
	/**
	 * Receives what == 1 with the parsed row list from jsonParsing. Because it is created in
	 * onCreate, its messages run on the main thread even when they are sent from a worker.
	 */
	public Handler handler = null;
	public ListView reportList = null;
	/**
	 * Raw list of ShortLongGetSet rows, replaced by every successful parse. Item clicks read it by
	 * the clicked position.
	 */
	public ArrayList reportItems;
	public CustAdaShortLongTerm adapter;
	public static final String ShaPref = "MyShaPreff";
	public ImageView userProfileImage;
	public ProgressBar progressBar;
	private ProgressDialog progressDialog;
	public AlertDialog.Builder alertBuilder;
	public ImageView downloadPdfButton, downloadXlsButton;
	public EditText searchBox;
	public SwipeRefreshLayout refreshLayout;

	/**
	 * temp holds the third '~' field of a refresh response, which is the JSON text handed to
	 * jsonParsing. strFileName is copied from Constants.ConGDNOSRep in onCreate.
	 */
	public String res, temp, strFileName;

	public View backView;

	public LinearLayout mainLayout, taxationLayout;
	public TextView shortLongLabel, taxationLabel;

	/**
	 * Reset to zero at the start of every parse and shown through profitText by the list handler.
	 */
	public Double TotalPRofitLoss = 0.00;
	public Double ProftlossNet = 0.00;

	/**
	 * Receives what == 1 from makePdfService once an export response contains "99~". It then reads
	 * downloadResponse to find the file name.
	 */
	public Handler alertHandler = null;
	/**
	 * Written on the export worker thread before alertHandler is messaged, so the handler sees the
	 * response of the request that triggered it.
	 */
	public String downloadResponse = "";
	/**
	 * Every request path sets this to "start" before it calls the service, and onStop sets it to
	 * "stop". Both service workers check it after the network call returns, so a response that
	 * arrives after the screen stops is dropped.
	 */
	public String requestState = "";
	/**
	 * Trimmed report-wide totals taken from the first parsed row. They are used only to choose the
	 * colors of the total views.
	 */
	public String shortTermNetTotal = "";
	public String longTermNetTotal = "";
	public String cutOffLongTotal = "";
	public String specialTotal = "";

	public static final String TAG = "Download PDF";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_short_long_term_report);

		// Restart when restored without a session or while another app is on top
		if (savedInstanceState != null) {

			// A non-null bundle means the activity is being recreated. With no logged-in user id
			// left in Constants, the app is relaunched from its launcher entry instead of showing
			// an empty report.
			if (Constants.LD_UID.isEmpty()) {
				restartApp(ShortLongTermReport.this);
			} else {

				ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

				// Asks for at most one task, the one in front. If its top activity belongs to
				// another package, the app is restarted as well.
				List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);

				if (!task.isEmpty()) {

					ComponentName componentInfo = task.get(0).topActivity;

					if (!componentInfo.getPackageName().equals(this.getPackageName())) {
						restartApp(ShortLongTermReport.this);
					}
				}

			}

		}

		// A builder with nothing enabled builds a policy with no VM checks, so this replaces any
		// VM policy set earlier in the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		reportList = (ListView) findViewById(R.id.lstGDList);
		backView = findViewById(R.id.backchange);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		specialTotalText = findViewById(R.id.txtlblprof);
		shortTermTotalText = (TextView) findViewById(R.id.txtTotShrt);
		longTermTotalText = (TextView) findViewById(R.id.txtTotLng);
		taxTotalText = (TextView) findViewById(R.id.txtTotTxn);
		finalTotalText = (TextView) findViewById(R.id.txtFinalTot);
		downloadPdfButton = (ImageView) findViewById(R.id.downloadPdf);
		downloadXlsButton = (ImageView) findViewById(R.id.downloadXls);

		LinearLayout shortTermLayout = (LinearLayout) findViewById(R.id.llShortTerm);
		taxationLayout = (LinearLayout) findViewById(R.id.llTaxation);
		shortLongLabel = (TextView) findViewById(R.id.txtShortLong);
		taxationLabel = (TextView) findViewById(R.id.txtTaxation);
		// Orange marks the short/long tab as current. The taxation click below swaps the colors.
		shortLongLabel.setTextColor(getColor(R.color.orange));

		Constants.pageName = "ShortLongTermReport";

		// An indeterminate loading dialog. Many error and completion paths call dismiss on it.
		progressDialog = new ProgressDialog(ShortLongTermReport.this);
		progressDialog.setMessage("Loading Please Wait...!!!");
		progressDialog.setIndeterminate(true);

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
		Constants.shortLongName = "ShortLong";

		// Opens ShortTaxationDetails with FLAG_ACTIVITY_CLEAR_TOP after highlighting the taxation
		// label. Any exception is swallowed, so a failed launch leaves the labels swapped.
		taxationLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					taxationLabel.setTextColor(getColor(R.color.orange));
					shortLongLabel.setTextColor(getColor(R.color.white));
					Intent show = new Intent(ShortLongTermReport.this, ShortTaxationDetails.class);
					show.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(show);

				} catch (Exception e) {
					e.getMessage();
				}
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.pbGCNOSR);
		// Tints the spinner by multiplying its drawable with a fixed cyan-like color.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
		scripNameText = (TextView) findViewById(R.id.txtnar);
		searchBox = (EditText) findViewById(R.id.search);
		// One builder is shared by the PDF and Excel buttons. Each click sets its message and both
		// buttons again before the dialog is shown, so the last click decides which export the Yes
		// button runs.
		alertBuilder = new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme);

		downloadPdfButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An export is offered only when the list has at least one row. With no data the
				// tap does nothing.
				if (reportList.getCount() > 0) {
					alertBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {

									try {
										progressBar.setVisibility(View.VISIBLE);

										// A non-empty pdfOptionName also makes fileHandler treat a
										// response's second field as a file name and start a
										// download.
										Constants.pdfOptionName = "Short Term Long Term Report";
										requestState = "start";
										// Ten SOAP parameters taken from the session and
										// date-range values in Constants. The Excel handler builds
										// the same array and differs only in the lcMenuName
										// suffix.
										PropertyInfo[] propertyInfoArray = new PropertyInfo[10];

										propertyInfoArray[0] = new PropertyInfo();
										propertyInfoArray[1] = new PropertyInfo();
										propertyInfoArray[2] = new PropertyInfo();
										propertyInfoArray[3] = new PropertyInfo();
										propertyInfoArray[4] = new PropertyInfo();
										propertyInfoArray[5] = new PropertyInfo();
										propertyInfoArray[6] = new PropertyInfo();
										propertyInfoArray[7] = new PropertyInfo();
										propertyInfoArray[8] = new PropertyInfo();
										propertyInfoArray[9] = new PropertyInfo();

										propertyInfoArray[0].setName("lcFirmNumber");
										propertyInfoArray[0].setValue(Constants.ConLDFirmNum);

										propertyInfoArray[1].setName("lcFinancialYear");
										propertyInfoArray[1].setValue(Constants.ConLDFinYrs);

										propertyInfoArray[2].setName("lcBranchId");
										propertyInfoArray[2].setValue(Constants.ConBranchId);

										propertyInfoArray[3].setName("lcClientcode");
										propertyInfoArray[3].setValue(Constants.LD_UID);

										propertyInfoArray[4].setName("lcLoginDate");
										propertyInfoArray[4].setValue(Constants.ConTodayDate);

										propertyInfoArray[5].setName("lcStartdate");
										propertyInfoArray[5].setValue(Constants.StartdateSelection);

										propertyInfoArray[6].setName("lcEnddate");
										propertyInfoArray[6].setValue(Constants.EnddateSelection);

										propertyInfoArray[7].setName("lcIncludeCharges");
										propertyInfoArray[7].setValue(Constants.shortlongAngleSelection);

										propertyInfoArray[8].setName("lcDataString");
										propertyInfoArray[8].setValue(Constants.LD_ConStr);

										propertyInfoArray[9].setName("lcMenuName");
										// The suffix after '~' selects the export type: "PDF"
										// here, "xls" in the Excel handler.
										propertyInfoArray[9].setValue(Constants.shortLongMethod + "~" + "PDF");

										// The call runs on a worker thread and returns at once.
										// The result arrives through alertHandler or a posted
										// failure alert.
										makePdfService("getShortLongDetails", propertyInfoArray);
									} catch (Exception e) {
										e.getMessage();
									}
								}
							})
							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									dialog.cancel();
								}
							});
					// Builds and shows the dialog under the "Share Report" title through AppUtils.
					AppUtils.showTitledDialog(alertBuilder, "Share Report");
				}
			}
		});

		// Mirror of the PDF button. Only the confirmation text and the "xls" suffix differ.
		downloadXlsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (reportList.getCount() > 0) {
					alertBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {

									try {
										progressBar.setVisibility(View.VISIBLE);

										Constants.pdfOptionName = "Short Term Long Term Report";
										requestState = "start";
										PropertyInfo[] propertyInfoArray = new PropertyInfo[10];

										propertyInfoArray[0] = new PropertyInfo();
										propertyInfoArray[1] = new PropertyInfo();
										propertyInfoArray[2] = new PropertyInfo();
										propertyInfoArray[3] = new PropertyInfo();
										propertyInfoArray[4] = new PropertyInfo();
										propertyInfoArray[5] = new PropertyInfo();
										propertyInfoArray[6] = new PropertyInfo();
										propertyInfoArray[7] = new PropertyInfo();
										propertyInfoArray[8] = new PropertyInfo();
										propertyInfoArray[9] = new PropertyInfo();

										propertyInfoArray[0].setName("lcFirmNumber");
										propertyInfoArray[0].setValue(Constants.ConLDFirmNum);

										propertyInfoArray[1].setName("lcFinancialYear");
										propertyInfoArray[1].setValue(Constants.ConLDFinYrs);

										propertyInfoArray[2].setName("lcBranchId");
										propertyInfoArray[2].setValue(Constants.ConBranchId);

										propertyInfoArray[3].setName("lcClientcode");
										propertyInfoArray[3].setValue(Constants.LD_UID);

										propertyInfoArray[4].setName("lcLoginDate");
										propertyInfoArray[4].setValue(Constants.ConTodayDate);

										propertyInfoArray[5].setName("lcStartdate");
										propertyInfoArray[5].setValue(Constants.StartdateSelection);

										propertyInfoArray[6].setName("lcEnddate");
										propertyInfoArray[6].setValue(Constants.EnddateSelection);

										propertyInfoArray[7].setName("lcIncludeCharges");
										propertyInfoArray[7].setValue(Constants.shortlongAngleSelection);

										propertyInfoArray[8].setName("lcDataString");
										propertyInfoArray[8].setValue(Constants.LD_ConStr);

										propertyInfoArray[9].setName("lcMenuName");
										// The Excel request differs from the PDF request only in
										// this suffix.
										propertyInfoArray[9].setValue(Constants.shortLongMethod + "~" + "xls");

										makePdfService("getShortLongDetails", propertyInfoArray);
									} catch (Exception e) {
										e.getMessage();
									}
								}
							})
							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									dialog.cancel();
								}
							});
					AppUtils.showTitledDialog(alertBuilder, "Share Report");
				}
			}
		});

		// Handles the export result on the main thread. A response containing "99" starts the file
		// download, and anything else gets a failure alert whose OK button hides the progress bar.
		alertHandler = new Handler() {

			public void handleMessage(Message msg) {

				if (msg.what == 1) {

					if (downloadResponse.contains("99")) {

						// makePdfService sends this message only for responses that contain "99~",
						// so there is a second field. For example, "99~abc.pdf" splits into "99"
						// and "abc.pdf".
						String[] responsePdfString = downloadResponse.split("\\~");

						Constants.pdfName = responsePdfString[1];

						// The download URL is the configured prefix followed by the file name, for
						// example pdf1stUrl + "abc.pdf".
						Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;

						progressBar.setVisibility(View.INVISIBLE);

						new DownloadDoc(ShortLongTermReport.this).DownPdf(Constants.pdfName);

					} else {
						AlertDialog alert = new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme).create();
						alert.setTitle("Alert");
						alert.setCancelable(false);

						alert.setMessage("Report Generation Failed");

						alert.setIcon(R.drawable.spam);

						alert.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								progressBar.setVisibility(View.INVISIBLE);

							}
						});

						alert.show();
					}
				}
			}

		};

		// Opens a popup with the clicked row's details. The rows and fields shown depend on
		// Constants.shortReportType. Any exception skips the popup and dismisses the loading
		// dialog.
		reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				try {
					final Dialog listDialog = new Dialog(ShortLongTermReport.this, R.style.Theme_Dialog);
					listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					listDialog.setCancelable(true);
					listDialog.setContentView(R.layout.popup_shortlongterm_report);

					TextView listScripCode = (TextView) listDialog.findViewById(R.id.lblGDScrCd);
					TextView shortTerm = (TextView) listDialog.findViewById(R.id.lblshorTerm);
					TextView longTerm = (TextView) listDialog.findViewById(R.id.lbllongTerm);
					TextView cutOffRate = (TextView) listDialog.findViewById(R.id.lblcutOffRate);
					TextView specProlos = (TextView) listDialog.findViewById(R.id.lblspecProLoss);
					TextView scripName = (TextView) listDialog.findViewById(R.id.lblscripName);

					TextView scripNameforPopup = (TextView) listDialog.findViewById(R.id.txtnar);
					LinearLayout layDetailContentRow3 = (LinearLayout) listDialog.findViewById(R.id.layDetailContentRow);

					TextView boughtQty = (TextView) listDialog.findViewById(R.id.txtboughtQty);
					TextView soldQty = (TextView) listDialog.findViewById(R.id.txtsoldQty);
					TextView boughtRate = (TextView) listDialog.findViewById(R.id.txtboughtRate);
					TextView soldRate = (TextView) listDialog.findViewById(R.id.txtsoldRate);
					TextView boughtAmt = (TextView) listDialog.findViewById(R.id.txtboughtValue);
					TextView soldAmt = (TextView) listDialog.findViewById(R.id.txtsoldAmount);
					TextView longTermTax = (TextView) listDialog.findViewById(R.id.txtlongTermTax);
					TextView netQuantity = (TextView) listDialog.findViewById(R.id.txtnQuantity);

					TextView buyDate = (TextView) listDialog.findViewById(R.id.txtbuyDate);
					TextView sellDate = (TextView) listDialog.findViewById(R.id.txtsellDate);

					TextView osBuyQty = (TextView) listDialog.findViewById(R.id.txtOSBuyQty);
					TextView osBuyAmt = (TextView) listDialog.findViewById(R.id.txtOSBuyAmt);
					TextView osSalesQty = (TextView) listDialog.findViewById(R.id.txtOSSalesQty);
					TextView osSalesAmt = (TextView) listDialog.findViewById(R.id.txtOSSalesAmt);

					TextView txtCharges = (TextView) listDialog.findViewById(R.id.txtCharges);

					TextView netQuantityHead = (TextView) listDialog.findViewById(R.id.lblnQuantity);
					LinearLayout layDetailContentRow2 = (LinearLayout) listDialog.findViewById(R.id.layDetailContentRow2);
					LinearLayout layDetailContentRow3m = (LinearLayout) listDialog.findViewById(R.id.layDetailContentRow5);
					LinearLayout layDetailContentRow5 = (LinearLayout) listDialog.findViewById(R.id.layDetailContentRow4);
					LinearLayout layDetailContentRow6 = (LinearLayout) listDialog.findViewById(R.id.layDetailContentRow6);
					LinearLayout layDetailContentRow7 = (LinearLayout) listDialog.findViewById(R.id.layDetailContentRow7);

					// Hide Keyboard on Item Selection...!

					InputMethodManager imm = (InputMethodManager) ShortLongTermReport.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard through the list's window token and drops focus from the
					// search box, so the popup is not covered by the keyboard.
					imm.hideSoftInputFromWindow(reportList.getWindowToken(), 0);
					searchBox.clearFocus();

					// Marks the row as selected in the adapter and copies its scrip name into the
					// header text above the list.
					ShortLongGetSet data = (ShortLongGetSet) reportItems.get(position);
					adapter.setSelectedIndex(position);

					scripNameText.setText(data.getscripname());

					listScripCode.setText(data.getscripcode());
					scripName.setText(data.getscripname());
					scripNameforPopup.setText(data.getscripname());

					// For the summarized report type, the detail rows and the net quantity are
					// hidden. Otherwise the rows for the other layout are hidden, and the rates
					// and dates are filled in.
					if (Constants.shortReportType.equals("SummerizedShortTermLongTerm")) {
						// GONE THE DATA
						layDetailContentRow2.setVisibility(View.GONE);
						layDetailContentRow3m.setVisibility(View.GONE);
						netQuantityHead.setVisibility(View.INVISIBLE);
						netQuantity.setVisibility(View.INVISIBLE);

					} else {

						layDetailContentRow6.setVisibility(View.GONE);
						layDetailContentRow7.setVisibility(View.GONE);

						// A non-empty rate is reformatted with amountFormat. An empty rate shows "
						// : 0.00", because "" plus "0.00" is just "0.00".
						if (!data.get_buynetRate().equals("")) {

							boughtRate.setText(" : " + amountFormat.format(Double.parseDouble(data.get_buynetRate())).toString());
						} else {

							boughtRate.setText(" : " + data.get_buynetRate() + "0.00");
						}

						if (data.getsellRate() != "") {

							soldRate.setText(" : " + amountFormat.format(Double.parseDouble(data.getsellRate())).toString());
						} else {

							soldRate.setText(" : " + data.getsellRate() + "0.00");
						}

						// Dates arrive as yyyy-MM-dd. They are shown as a two-digit day, a comma,
						// the month abbreviation in the default locale, a space and a four-digit
						// year. If a date fails to parse, the label keeps its layout text.
						if (!"".equals(data.getbuyDate())) {

							String InputData = data.getbuyDate().toString();
							Object formatObjects[];
							DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

							try {
								Date date = dateFormat.parse(InputData);

								formatObjects = new Object[1];
								formatObjects[0] = date;
								String DisplayingDate = String.format("%1$td,%1$tb %1$tY", formatObjects);

								buyDate.setText(" : " + DisplayingDate);

							} catch (ParseException e) {
								e.getMessage();
							}
						} else {

							// An empty date shows " : N.A".
							buyDate.setText(" : " + data.getbuyDate() + "N.A");
						}

						if (!"".equals(data.getsellDate())) {

							String InputData = data.getsellDate().toString();
							Object formatObjects[];
							DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

							try {
								Date date = dateFormat.parse(InputData);

								formatObjects = new Object[1];
								formatObjects[0] = date;
								String DisplayingDate = String.format("%1$td,%1$tb %1$tY", formatObjects);

								sellDate.setText(" : " + DisplayingDate);

							} catch (ParseException e) {
								e.getMessage();
							}
						} else {

							sellDate.setText(" : " + data.getsellDate() + "N.A");
						}
					}

					// Colors the short-term value: below zero gets a red background, exactly zero
					// gets white text with no background, and above zero gets a green background.
					// An empty value, stored by jsonParsing for a JSON null, makes valueOf throw,
					// so the catch below runs and the popup is not shown.
					Double ShroPrLos = Double.valueOf(data.getshortproLoss());
					if (ShroPrLos < 0.00) {
						shortTerm.setText(data.getshortproLoss());
						shortTerm.setBackgroundResource(R.drawable.red);
					} else {
						if (ShroPrLos == 0.00) {
							shortTerm.setTextColor(getColor(R.color.white));
							shortTerm.setText("0.00");
							shortTerm.setBackgroundResource(0);
						} else {
							shortTerm.setBackgroundResource(R.color.green);
							shortTerm.setText(data.getshortproLoss());
						}

					}

					// Same three-way rule for the long-term value, with the red color resource
					// used as the background.
					Double longProLos = Double.valueOf(data.getlongproLoss());
					if (longProLos < 0.00) {
						longTerm.setText(data.getlongproLoss());
						longTerm.setBackgroundResource(R.color.red);
					} else {
						if (longProLos == 0.00) {
							longTerm.setTextColor(getColor(R.color.white));
							longTerm.setBackgroundResource(0);
							longTerm.setText("0.00");
						} else {
							longTerm.setText(data.getlongproLoss());
							longTerm.setBackgroundResource(R.color.green);
						}
					}

					longTerm.setText(data.getlongproLoss());

					// Speculative profit or loss, three ways: below zero red, above zero green,
					// and exactly zero shown as "0.00" with no background.
					Double specprolo = Double.parseDouble(data.getspecproLoss());

					if (specprolo < 0.00) {
						specProlos.setText(data.getspecproLoss());
						specProlos.setBackgroundResource(R.color.red);
					} else if (specprolo > 0.00) {
						specProlos.setText(data.getspecproLoss());
						specProlos.setBackgroundResource(R.color.green);
					} else {
						specProlos.setText("0.00");
						specProlos.setBackgroundResource(0);
					}
					// The cut-off rate is shown as stored. jsonParsing stores "0.00" when the JSON
					// value is null.
					cutOffRate.setText("Cut off Rt : " + data.getcuttOffRate());

					// Empty quantities show " : 0.00". Non-empty quantities are shown as received,
					// without reformatting.
					if ("".equals(data.getbuyqty())) {

						boughtQty.setText(" : " + data.getbuyqty() + "0.00");
					} else {
						boughtQty.setText(" : " + data.getbuyqty());
					}

					if ("".equals(data.getsellQty())) {

						soldQty.setText(" : " + data.getsellQty() + "0.00");
					} else {
						soldQty.setText(" : " + data.getsellQty());
					}

					if (data.getboughtamnte() != "") {
						boughtAmt.setText(" : " + amountFormat.format(Double.parseDouble(data.getboughtamnte())).toString());
					} else {
						boughtAmt.setText(" : " + data.getboughtamnte() + "0.00");
					}

					if (data.getsaleAmt() != "") {
						soldAmt.setText(" : " + amountFormat.format(Double.parseDouble(data.getsaleAmt())).toString());
					} else {
						soldAmt.setText(" : " + data.getsaleAmt() + "0.00");
					}

					// An empty net quantity shows " : N.A". The value comes from NSTOCKQUANTITY in
					// jsonParsing.
					if ("".equals(data.getnQuantity())) {

						netQuantity.setText(" : " + data.getnQuantity() + "N.A");
					} else {

						netQuantity.setText(" : " + data.getnQuantity());
					}

					// jsonParsing stores "0.00" for a null NCUTOFFLONGPRLO, so a parsed row
					// reaches the formatting branch here.
					if (data.getcutoffLongProLoss() != "") {

						longTermTax.setText(amountFormat.format(Double.parseDouble(data.getcutoffLongProLoss())).toString());
					} else {
						longTermTax.setText(data.getcutoffLongProLoss() + "0.00");
					}

					if (!"".equals(data.getncharges())) {

						txtCharges.setText(" : " + amountFormat.format(Double.parseDouble(data.getncharges())).toString());
					} else {
						txtCharges.setText(" : " + data.getncharges() + "0.00");
					}

					// Outstanding buy and sell values are shown verbatim. jsonParsing stores ""
					// when they are absent or null, which leaves just " : ".
					osBuyQty.setText(" : " + data.get_OsBuyQty());
					osBuyAmt.setText(" : " + data.get_OsBuyAmt());
					osSalesQty.setText(" : " + data.get_OsSalesQty());
					osSalesAmt.setText(" : " + data.get_OsSalesAmt());

					// When the popup closes, the dimming overlay is hidden and the main layout's
					// alpha goes back to fully opaque.
					listDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							backView.setVisibility(View.GONE);
							mainLayout.setAlpha((float) 1);

						}
					});

					listDialog.show();

				} catch (

				Exception e) {
					// Any failure while filling the popup, such as a number that does not parse,
					// ends up here before show(), so no popup appears.
					e.getMessage();

					progressDialog.dismiss();
				}
			}
		});

		profitText = (TextView) findViewById(R.id.txtlblprof);

		// Copies the shared report name from Constants.
		strFileName = Constants.ConGDNOSRep;

		userProfileImage = (ImageView) findViewById(R.id.userPro);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

		// Four colors cycle in the pull-to-refresh spinner.
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		refreshLayout.setEnabled(false);
		// Builds the refresh request, starts it, then resets the search box and locks the list and
		// search box until a response path unlocks them.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			public void onRefresh() {

				try {

					progressBar.setVisibility(View.VISIBLE);

					requestState = "start";
					// Eleven SOAP parameters. Unlike the export request, the dates come from
					// ConStartDt and ConEndDt, lcIncludeCharges takes shortlongSelection, and the
					// angle and pending-trades selections are sent as their own parameters.
					PropertyInfo[] propertyInfoArray = new PropertyInfo[11];

					propertyInfoArray[0] = new PropertyInfo();
					propertyInfoArray[1] = new PropertyInfo();
					propertyInfoArray[2] = new PropertyInfo();
					propertyInfoArray[3] = new PropertyInfo();
					propertyInfoArray[4] = new PropertyInfo();
					propertyInfoArray[5] = new PropertyInfo();
					propertyInfoArray[6] = new PropertyInfo();
					propertyInfoArray[7] = new PropertyInfo();
					propertyInfoArray[8] = new PropertyInfo();
					propertyInfoArray[9] = new PropertyInfo();
					propertyInfoArray[10] = new PropertyInfo();

					propertyInfoArray[0].setName("lcFirmNumber");
					propertyInfoArray[0].setValue(Constants.ConLDFirmNum);

					propertyInfoArray[1].setName("ldStartdate");
					propertyInfoArray[1].setValue(Constants.ConStartDt);

					propertyInfoArray[2].setName("ldEnddate");
					propertyInfoArray[2].setValue(Constants.ConEndDt);

					propertyInfoArray[3].setName("lcIncludeCharges");
					propertyInfoArray[3].setValue(Constants.shortlongSelection);

					propertyInfoArray[4].setName("lnAngleselection");
					propertyInfoArray[4].setValue(Constants.shortlongAngleSelection);

					propertyInfoArray[5].setName("lcClientcode");
					propertyInfoArray[5].setValue(Constants.LD_UID);

					propertyInfoArray[6].setName("lcBranchId");
					propertyInfoArray[6].setValue(Constants.ConBranchId);

					propertyInfoArray[7].setName("lcFinancialYear");
					propertyInfoArray[7].setValue(Constants.ConLDFinYrs);
					propertyInfoArray[8].setName("lcDataString");

					propertyInfoArray[8].setValue(Constants.LD_ConStr);

					propertyInfoArray[9].setName("lcMenuName");
					propertyInfoArray[9].setValue("ShortTermLongTerm");

					propertyInfoArray[10].setName("lnShowPendingTrades");

					propertyInfoArray[10].setValue(Constants.pendingTradesAngleSelection);

					// Starts the worker thread before the keyboard is hidden, so an exception
					// below does not cancel a request that is already running.
					firstService("getShortTermLongTerm", propertyInfoArray);

					InputMethodManager inputManager = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE);

					// getCurrentFocus() returns null when no view has focus. The resulting
					// NullPointerException lands in the first catch, which stops the spinner and
					// progress after 100 ms.
					inputManager.hideSoftInputFromWindow(ShortLongTermReport.this.getCurrentFocus().getWindowToken(), 0);

					profitText.setText("");
					searchBox.setText("");
					searchBox.clearFocus();

					// While a refresh runs, the list and search box stay disabled. The "99" path,
					// the alert OK buttons and the handler's catch turn them back on.
					reportList.setEnabled(false);
					searchBox.setEnabled(false);

				} catch (NullPointerException e) {
					MyApplication.getInstance().trackException(e);

					// The UI reset is posted to the main looper 100 ms later, so the catch only
					// reports the exception and schedules the reset.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							refreshLayout.setRefreshing(false);
							progressDialog.dismiss();

						}
					}, 100);

				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);

					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							progressDialog.dismiss();

						}
					}, 100);
				}
			}
		});

		// Shows the user_profile menu anchored to the image, with onPrepareOptionsMenu filling in
		// the greeting title. No item listener is set on this popup.
		userProfileImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(ShortLongTermReport.this, v);
				popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});

		// Filters the adapter after every edit. The adapter's own filter decides which rows match.
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable sequence) {

				try {
					// The query is lowercased with the default locale before filtering. Until the
					// first parse creates the adapter, the call fails and the exception is
					// swallowed.
					String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
					adapter.filter(text);

				} catch (Exception e) {
					e.getMessage();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {

				if (sequence.toString().equals("")) {

				}
			}
		});

		// Binds a freshly parsed list on the main thread, colors the totals, and shows
		// Constants.ShortLongMessage when it does not contain "00". Any exception falls to the
		// catch, which re-enables the controls and stops the progress indicators.
		handler = new Handler() {

			public void handleMessage(Message msg) {

				if (msg.what == 1) {
					try {

						// jsonParsing sends a message only for a non-empty array, so
						// reportItems.get(0) below has a row to read.
						reportItems = (ArrayList) msg.obj;
						String printTotal = amountFormat.format(TotalPRofitLoss);
						adapter = new CustAdaShortLongTerm(ShortLongTermReport.this, reportItems);

						profitText.setText(printTotal);
						reportList.setAdapter(adapter);

						// Every row carries the same report-wide total fields, so the first row is
						// enough.
						shortTermNetTotal = ((ShortLongGetSet) reportItems.get(0)).getNGLOBALSHORTPRLOTOTAL().trim();
						longTermNetTotal = ((ShortLongGetSet) reportItems.get(0)).getNGLOBALLONGPRLOTOTAL().trim();
						cutOffLongTotal = ((ShortLongGetSet) reportItems.get(0)).getNGLOBALCUTOFFLONGPRLOTOTAL().trim();
						// These four strings and Constants.ShortTotal each choose a color: below
						// zero red, exactly zero white, above zero green. For example, "-12.50"
						// gives red and "0.00" gives white.
						specialTotal = ((ShortLongGetSet) reportItems.get(0)).getNGLOBALSPECPRLOTOTAL().trim();

						// The parse cannot fail on a JSON null, because jsonParsing stores "0.00"
						// for null totals. Any parse failure here, including one from
						// Constants.ShortTotal, jumps to the catch. The totals text below is then
						// skipped, and the catch resets the progress UI.
						if (Double.parseDouble(shortTermNetTotal) < 0.00) {
							shortTermTotalText.setTextColor(getColor(R.color.red));
						} else {
							if (Double.parseDouble(shortTermNetTotal) == 0.00) {
								shortTermTotalText.setTextColor(getColor(R.color.white));
							} else {
								shortTermTotalText.setTextColor(getColor(R.color.green));
							}

						}

						if (Double.parseDouble(longTermNetTotal) < 0.00) {
							longTermTotalText.setTextColor(getColor(R.color.red));
						} else {

							if (Double.parseDouble(longTermNetTotal) == 0.00) {
								longTermTotalText.setTextColor(getColor(R.color.white));
							} else {
								longTermTotalText.setTextColor(getColor(R.color.green));
							}

						}

						if (Double.parseDouble(cutOffLongTotal) < 0.00) {
							taxTotalText.setTextColor(getColor(R.color.red));
						} else {

							if (Double.parseDouble(cutOffLongTotal) == 0.00) {
								taxTotalText.setTextColor(getColor(R.color.white));
							} else {
								taxTotalText.setTextColor(getColor(R.color.green));
							}
						}

						if (Double.parseDouble(specialTotal) < 0.00) {
							specialTotalText.setTextColor(getColor(R.color.red));
						} else {

							if (Double.parseDouble(specialTotal) == 0.00) {
								specialTotalText.setTextColor(getColor(R.color.white));
							} else {
								specialTotalText.setTextColor(getColor(R.color.green));
							}
						}

						// The grand total comes from Constants.ShortTotal, not from the parsed
						// rows. If it does not parse, the catch skips all the total texts below.
						if (Double.parseDouble(Constants.ShortTotal) < 0.00) {
							finalTotalText.setTextColor(getColor(R.color.red));
						} else {

							if (Double.parseDouble(Constants.ShortTotal) == 0.00) {
								finalTotalText.setTextColor(getColor(R.color.white));
							} else {
								finalTotalText.setTextColor(getColor(R.color.green));
							}
						}

						// The texts are set after the colors, from the untrimmed row values, and
						// the grand total from Constants.ShortTotal.
						shortTermTotalText.setText(((ShortLongGetSet) reportItems.get(0)).getNGLOBALSHORTPRLOTOTAL());
						longTermTotalText.setText(((ShortLongGetSet) reportItems.get(0)).getNGLOBALLONGPRLOTOTAL());
						taxTotalText.setText(((ShortLongGetSet) reportItems.get(0)).getNGLOBALCUTOFFLONGPRLOTOTAL());
						specialTotalText.setText(((ShortLongGetSet) reportItems.get(0)).getNGLOBALSPECPRLOTOTAL());
						finalTotalText.setText(Constants.ShortTotal);

						progressBar.setVisibility(View.INVISIBLE);
						progressDialog.dismiss();

						// The alert appears whenever the message lacks "00", including when it is
						// empty. Its OK button is what re-enables the list and search box on this
						// path.
						if (!Constants.ShortLongMessage.contains("00")) {

							AlertDialog alert = new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme).create();
							alert.setTitle("Alert");
							alert.setCancelable(false);

							alert.setMessage(Constants.ShortLongMessage);

							alert.setIcon(R.drawable.spam);
							alert.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									progressBar.setVisibility(View.INVISIBLE);
									progressDialog.dismiss();
									refreshLayout.setRefreshing(false);
									reportList.setEnabled(true);
									searchBox.setEnabled(true);

								}
							});
							// Showing a dialog on an activity that is finishing can fail because
							// its window is going away, so the alert is skipped then.
							if (!ShortLongTermReport.this.isFinishing()) {
								alert.show();
							}

						}

					} catch (Exception e) {
						// On any failure, the progress indicators are stopped and the list and
						// search box are re-enabled, so the screen is not left locked.
						e.getMessage();
						MyApplication.getInstance().trackException(e);
						progressBar.setVisibility(View.INVISIBLE);
						progressDialog.dismiss();
						refreshLayout.setRefreshing(false);
						reportList.setEnabled(true);
						searchBox.setEnabled(true);
					}
				}

			}
		};

		// The bar stays visible until the handler, the empty-result alert or an error path hides
		// it.
		progressBar.setVisibility(View.VISIBLE);
		refreshLayout.setRefreshing(false);

		// The first load parses JSON that was already fetched and stored in
		// Constants.shortlongFileName. No network call is made here.
		new Thread(new Runnable() {
			public void run() {
				jsonParsing(Constants.shortlongFileName);
			}
		}).start();
	}

	/**
	 * Called by restartApp after it has launched the app's entry activity. It passes the status 10
	 * to AppUtils.exitProcess.
	 */
	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	@Override
	public void onBackPressed() {

		Constants.ShortLongMessage = "";
		Constants.shortlongFileName = "";
		Constants.shortlongTaxation = "";

		freeMemory();
		deleteCache(ShortLongTermReport.this);

		Intent show = new Intent(ShortLongTermReport.this, ShortLongTerm.class);
		show.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(show);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Requests finalization and garbage collection. These calls are only hints to the runtime.
	 */
	public void freeMemory() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * Deletes the app's cache directory and everything in it. Any exception is printed and
	 * otherwise ignored.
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
	 * Deletes depth-first and stops at the first child that cannot be deleted, returning false and
	 * leaving the rest in place. It returns false for null or for a path that is neither a file
	 * nor a directory.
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
	 * Parses JSON text with a "GT" array into ShortLongGetSet rows on the calling worker thread.
	 * It is called from the onCreate thread and from firstService's inner thread. A missing
	 * required key (JSONException) or a non-numeric value (NumberFormatException) aborts the whole
	 * parse: nothing is sent to handler, and the progress UI is reset after 100 ms.
	 */
	private void jsonParsing(String responce) {

		try {
			// Totals from any earlier parse are cleared before the new data is read.
			TotalPRofitLoss = 0.00;
			ProftlossNet = 0.00;

			JSONArray jsonArray = null;
			JSONObject json = new JSONObject(responce);
			jsonArray = json.getJSONArray("GT");

			// This formatter uses two fixed decimals and no grouping. For example, 1234.5 becomes
			// "1234.50", always with '.' as the decimal separator.
			NumberFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

			// An empty array posts a "No Record Found" alert after 1000 ms and sends nothing to
			// handler, so the list keeps whatever it showed before.
			if (jsonArray.length() == 0) {

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {

						try {
							AlertDialog alert = new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme).create();
							alert.setTitle("Alert");
							alert.setCancelable(false);

							alert.setMessage("No Record Found");

							alert.setIcon(R.drawable.spam);

							alert.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									progressBar.setVisibility(View.INVISIBLE);
									progressDialog.dismiss();
									refreshLayout.setRefreshing(false);

								}
							});
							if (!ShortLongTermReport.this.isFinishing()) {
								alert.show();
							}
						} catch (Exception e) {
							MyApplication.getInstance().trackException(e);

							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {

									progressBar.setVisibility(View.INVISIBLE);
									progressDialog.dismiss();
									refreshLayout.setRefreshing(false);
								}
							}, 100);
						}
					}
				}, 1000);
			} else {

				ArrayList items = new ArrayList();

				for (int i = 0; i < jsonArray.length(); i++) {
					ShortLongGetSet report = new ShortLongGetSet();

					JSONObject c = jsonArray.getJSONObject(i);

					// CSCRIPCODE is required. getString throws when the key is absent, which
					// aborts the parse.
					report.setscripcode(c.getString("CSCRIPCODE"));

					// Stores the key name itself, not a scrip's name, in the shared Constants
					// field.
					Constants.scripName = "CSCRIPNAME";

					// org.json's getString returns the text "null" for a JSON null, so nulls are
					// caught by comparing text. A literal string "null" from the server is also
					// treated as empty.
					if (c.getString("CSCRIPNAME").toString().trim().equals("null")) {
						report.setscripname("");
					} else {
						report.setscripname(c.getString("CSCRIPNAME"));

					}

					// The raw cut-off value is kept unformatted here. The formatted copy is set
					// further down with setcutoffLongProLoss.
					if (c.getString("NCUTOFFLONGPRLO").toString().trim().equals("null")) {
						report.setlongtermTaxation("");
					} else {
						report.setlongtermTaxation(c.getString("NCUTOFFLONGPRLO"));

					}

					// NLONGPRLO is parsed twice: once into longTerm here and again into
					// longproLoss, which the popup reads.
					if (c.getString("NLONGPRLO").toString().trim().equals("null")) {
						report.setlongTerm("");
					} else {
						report.setlongTerm(formatter.format(Double.parseDouble(c.getString("NLONGPRLO"))));

					}

					// A null cut-off rate becomes "0.00", so the popup always has a number to
					// show.
					if (c.getString("NCUTOFFRATE").toString().trim().equals("null")) {
						report.setcuttOffRate("0.00");
					} else {

						report.setcuttOffRate(c.getString("NCUTOFFRATE"));

					}

					// Keys checked with has() are optional. When one is absent, its setter is not
					// called at all, unlike the outstanding-value keys below, which get "".
					if (c.has("DBUYDATE")) {

						if (c.getString("DBUYDATE").toString().trim().equals("null")) {
							report.setbuydate("");
						} else {
							report.setbuydate(c.getString("DBUYDATE"));
						}
					}

					// Keys read without has() are required. Any of them missing aborts the parse
					// of the whole response.
					if (c.getString("NBUYQUANTITY").toString().trim().equals("null")) {
						report.setbuyqty("");
					} else {

						report.setbuyqty(c.getString("NBUYQUANTITY"));
					}

					if (c.has("NBUYNETRATE")) {
						if (c.getString("NBUYNETRATE").toString().trim().equals("null")) {
							report.setbuynetRate("");
						} else {

							// The rate is normalized to two decimals with US symbols, for example
							// "105.4" becomes "105.40".
							report.setbuynetRate(formatter.format(Double.parseDouble(c.getString("NBUYNETRATE"))));
						}

					}

					if (c.getString("NBOUGHTAMT").toString().trim().equals("null")) {
						report.setboughtamnt("");
					} else {

						report.setboughtamnt(formatter.format(Double.parseDouble(c.getString("NBOUGHTAMT"))));

					}

					if (c.has("DSELLDATE")) {
						if (c.getString("DSELLDATE").toString().trim().equals("null")) {
							report.setsellDate("");
						} else {
							report.setsellDate(c.getString("DSELLDATE"));
						}
					}

					if (c.getString("NSELLQUANTITY").toString().trim().equals("null")) {
						report.setsellQty("");
					} else {
						report.setsellQty(c.getString("NSELLQUANTITY"));
					}

					if (c.has("NSELLNETRATE")) {
						if (c.getString("NSELLNETRATE").toString().trim().equals("null")) {
							report.setsellRate("");
						} else {

							report.setsellRate(formatter.format(Double.parseDouble(c.getString("NSELLNETRATE"))));
						}

					}

					if (c.getString("NCHARGES").toString().trim().equals("null")) {
						report.setncharges("");
					} else {

						report.setncharges(c.getString("NCHARGES"));
					}

					if (c.getString("NSALESAMT").toString().trim().equals("null")) {
						report.setsaleAmt("");
					} else {
						report.setsaleAmt(formatter.format(Double.parseDouble(c.getString("NSALESAMT"))));
					}

					if (c.has("NERRORFLAG")) {
						if (c.getString("NERRORFLAG").toString().trim().equals("null")) {
							report.setnerrorFlag("");
						} else {
							report.setnerrorFlag(c.getString("NERRORFLAG"));
						}
					}

					if (c.getString("NSHORTPRLO").toString().trim().equals("null")) {
						report.setshortproLoss("");
					} else {
						// The formatted value goes into the popup's color check. A null becomes
						// "", which that check cannot parse.
						report.setshortproLoss(formatter.format(Double.parseDouble(c.getString("NSHORTPRLO"))));

					}

					if (c.getString("NLONGPRLO").toString().trim().equals("null")) {
						report.setlongproLoss("");
					} else {
						report.setlongproLoss(formatter.format(Double.parseDouble(c.getString("NLONGPRLO"))));

					}

					// A null becomes "0.00". A value such as "-3.456" becomes "-3.46" under the
					// default HALF_EVEN rounding.
					if (c.getString("NCUTOFFLONGPRLO").toString().trim().equals("null")) {
						report.setcutoffLongProLoss("0.00");
					} else {

						report.setcutoffLongProLoss(formatter.format(Double.parseDouble(c.getString("NCUTOFFLONGPRLO").trim())));

					}

					if (c.getString("NSPECPRLO").toString().trim().equals("null")) {
						report.setspecproLoss("");
					} else {

						report.setspecproLoss(formatter.format(Double.parseDouble(c.getString("NSPECPRLO").trim())));

					}

					if (c.has("NNOOFDAYS")) {

						if (c.getString("NNOOFDAYS").toString().trim().equals("null")) {
							report.setnoOfDays("");
						} else {
							report.setnoOfDays(c.getString("NNOOFDAYS"));
						}

					}

					if (c.has("NSTOCKQUANTITY")) {
						if (c.getString("NSTOCKQUANTITY").toString().trim().equals("null")) {
							report.setstockQty("");
						} else {

							report.setstockQty(c.getString("NSTOCKQUANTITY"));
						}
					}

					// DBUYDATE is stored a second time through setbuyDate, a different setter from
					// setbuydate above. The popup reads this copy through getbuyDate.
					if (c.has("DBUYDATE")) {
						if (c.getString("DBUYDATE").toString().trim().equals("null")) {
							report.setbuyDate("");
						} else {
							report.setbuyDate(c.getString("DBUYDATE"));
						}
					}

					// NSTOCKQUANTITY is also stored as nQuantity, which the popup shows as the net
					// quantity.
					if (c.has("NSTOCKQUANTITY")) {
						if (c.getString("NSTOCKQUANTITY").toString().trim().equals("null")) {
							report.setnQuantity("");
						} else {
							report.setnQuantity(c.getString("NSTOCKQUANTITY"));
						}
					}

					// Outstanding purchase and sales values default to "" both when the key is
					// absent and when it is null, so the popup never reads an unset value.
					if (c.has("NOSPURCHQTY")) {
						if (c.getString("NOSPURCHQTY").trim().equals("null")) {
							report.set_OsBuyQty("");
						} else {

							report.set_OsBuyQty(c.getString("NOSPURCHQTY"));
						}
					} else {
						report.set_OsBuyQty("");
					}

					if (c.has("NOSPURCHVALUE")) {
						if (c.getString("NOSPURCHVALUE").trim().equals("null")) {
							report.set_OsBuyAmt("");
						} else {

							report.set_OsBuyAmt(c.getString("NOSPURCHVALUE"));
						}
					} else {
						report.set_OsBuyAmt("");
					}

					if (c.has("NOSSALESQTY")) {
						if (c.getString("NOSSALESQTY").trim().equals("null")) {
							report.set_OsSalesQty("");
						} else {

							report.set_OsSalesQty(c.getString("NOSSALESQTY"));
						}
					} else {
						report.set_OsSalesQty("");
					}

					if (c.has("NOSSALESVALUE")) {
						if (c.getString("NOSSALESVALUE").trim().equals("null")) {
							report.set_OsSalesAmt("");
						} else {

							report.set_OsSalesAmt(c.getString("NOSSALESVALUE"));
						}
					} else {
						report.set_OsSalesAmt("");
					}

					// Report-wide totals repeat on every row. The list handler reads them from the
					// first row only.
					if (c.getString("NGLOBALCUTOFFLONGPRLOTOTAL").toString().trim().equals("null")) {
						report.setNGLOBALCUTOFFLONGPRLOTOTAL("0.00");
					} else {
						report.setNGLOBALCUTOFFLONGPRLOTOTAL(
								formatter.format(Double.parseDouble(c.getString("NGLOBALCUTOFFLONGPRLOTOTAL").trim())));

					}

					if (c.getString("NGLOBALLONGPRLOTOTAL").toString().trim().equals("null")) {
						report.setNGLOBALLONGPRLOTOTAL("0.00");
					} else {
						report.setNGLOBALLONGPRLOTOTAL(
								formatter.format(Double.parseDouble(c.getString("NGLOBALLONGPRLOTOTAL").trim())));

					}

					if (c.getString("NGLOBALSHORTPRLOTOTAL").toString().trim().equals("null")) {
						report.setNGLOBALSHORTPRLOTOTAL("0.00");
					} else {

						report.setNGLOBALSHORTPRLOTOTAL(
								formatter.format(Double.parseDouble(c.getString("NGLOBALSHORTPRLOTOTAL").trim())));

					}

					if (c.getString("NGLOBALSPECPRLOTOTAL").toString().trim().equals("null")) {
						report.setNGLOBALSPECPRLOTOTAL("0.00");
					} else {

						report.setNGLOBALSPECPRLOTOTAL(
								formatter.format(Double.parseDouble(c.getString("NGLOBALSPECPRLOTOTAL").trim())));

					}

					items.add(report);

				}
				// Hands the finished list to the main-thread handler as what == 1.
				handler.sendMessage(handler.obtainMessage(1, items));
			}

		} catch (

				final Exception e) {

			// Reports the exception and resets the progress UI on the main thread. No message is
			// sent, so the list is unchanged.
			MyApplication.getInstance().trackException(e);

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {

					progressBar.setVisibility(View.INVISIBLE);
					progressDialog.dismiss();
					refreshLayout.setRefreshing(false);
				}

			}, 100);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.user_profile, menu);

		MenuItem userInfo = menu.findItem(R.id.userInfo);

		AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userInfo);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Shows the main menu as a popup anchored to the given view. "refrr" sends the same refresh
	 * request as the swipe listener, and "menuss" opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {

				if (item.getItemId() == R.id.refrr) {

					try {

						// Same eleven-parameter request as the swipe refresh, but the keyboard is
						// not hidden and profitText is not cleared.
						progressBar.setVisibility(View.VISIBLE);

						requestState = "start";
						PropertyInfo[] propertyInfoArray = new PropertyInfo[11];

						propertyInfoArray[0] = new PropertyInfo();
						propertyInfoArray[1] = new PropertyInfo();
						propertyInfoArray[2] = new PropertyInfo();
						propertyInfoArray[3] = new PropertyInfo();
						propertyInfoArray[4] = new PropertyInfo();
						propertyInfoArray[5] = new PropertyInfo();
						propertyInfoArray[6] = new PropertyInfo();
						propertyInfoArray[7] = new PropertyInfo();
						propertyInfoArray[8] = new PropertyInfo();
						propertyInfoArray[9] = new PropertyInfo();
						propertyInfoArray[10] = new PropertyInfo();

						propertyInfoArray[0].setName("lcFirmNumber");
						propertyInfoArray[0].setValue(Constants.ConLDFirmNum);

						propertyInfoArray[1].setName("ldStartdate");
						propertyInfoArray[1].setValue(Constants.ConStartDt);

						propertyInfoArray[2].setName("ldEnddate");
						propertyInfoArray[2].setValue(Constants.ConEndDt);

						propertyInfoArray[3].setName("lcIncludeCharges");
						propertyInfoArray[3].setValue(Constants.shortlongSelection);

						propertyInfoArray[4].setName("lnAngleselection");
						propertyInfoArray[4].setValue(Constants.shortlongAngleSelection);

						propertyInfoArray[5].setName("lcClientcode");
						propertyInfoArray[5].setValue(Constants.LD_UID);

						propertyInfoArray[6].setName("lcBranchId");
						propertyInfoArray[6].setValue(Constants.ConBranchId);

						propertyInfoArray[7].setName("lcFinancialYear");
						propertyInfoArray[7].setValue(Constants.ConLDFinYrs);

						propertyInfoArray[8].setName("lcDataString");
						propertyInfoArray[8].setValue(Constants.LD_ConStr);

						propertyInfoArray[9].setName("lcMenuName");
						propertyInfoArray[9].setValue("ShortTermLongTerm");
						propertyInfoArray[10].setName("lnShowPendingTrades");

						propertyInfoArray[10].setValue(Constants.pendingTradesAngleSelection);

						firstService("getShortTermLongTerm", propertyInfoArray);

						searchBox.setText("");
						searchBox.clearFocus();

						reportList.setEnabled(false);
						searchBox.setEnabled(false);

						// Returns true once the request has been started. The result arrives later
						// through firstService.
						return true;

					} catch (NullPointerException e) {
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {

								progressBar.setVisibility(View.INVISIBLE);
								progressDialog.dismiss();
								refreshLayout.setRefreshing(false);

							}

						}, 100);
						return false;

					} catch (Exception e) {
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {

								progressBar.setVisibility(View.INVISIBLE);
								progressDialog.dismiss();
								refreshLayout.setRefreshing(false);

							}
						}, 100);
						// Any non-null-pointer exception here is reported to the user as a lost
						// connection.
						Toast.makeText(ShortLongTermReport.this, "Internet Not Connected", Toast.LENGTH_LONG).show();

						return false;
					}
				}
				if (item.getItemId() == R.id.menuss) {

					Intent show = new Intent(ShortLongTermReport.this, LDMenus.class);
					show.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(show);

				}

				return false;

			}
		});
		popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	/**
	 * Clears the given menu, refills it from menu_main, and returns the superclass result. It is
	 * used to fill the showPopup menu.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {

		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Calls the web service on a new thread, checks the response for an expired session, and
	 * passes it to fileHandler while requestState is still "start". Exceptions only reset the
	 * progress UI on the main thread.
	 */
	public void firstService(final String methodName, final PropertyInfo[] propertyInfoArray) {

		new Thread(new Runnable() {
			public void run() {

				try {

					final String responceText = AndroidUtils.callWebService(methodName, propertyInfoArray);

					// On an expired-session reply the session alert is shown, and the reply still
					// goes on to fileHandler if the request is active.
					boolean ValidResponce = responceText.startsWith("01~Session Expired, Please Re-login");
					if (ValidResponce) {

						AndroidUtils.sessionAlert(ShortLongTermReport.this);
					}

					// Checked only after the network call returns, so a reply that arrives after
					// onStop is ignored.
					if (requestState.equalsIgnoreCase("start")) {

						Message message = new Message();
						message.obj = responceText;

						fileHandler(responceText);

					}
				} catch (final NullPointerException e) {
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							progressDialog.dismiss();
							refreshLayout.setRefreshing(false);

						}
					}, 100);

				}

				catch (final Exception e) {

					MyApplication.getInstance().trackException(e);

					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							progressDialog.dismiss();
							refreshLayout.setRefreshing(false);

						}
					}, 100);

				}
			}

			// Sorts the raw reply into transport failures, which get a connection alert, and
			// '~'-separated results. For results, it may start a download, keeps the JSON field in
			// temp, and acts on the response code in a further thread.
			private void fileHandler(final String responceText) {
				try {

					// These exact strings, an empty reply, or any reply mentioning an unresolved
					// host are treated as connection failures. Whitespace is trimmed before
					// comparing.
					if (responceText.trim()
							.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| responceText.trim().equals("") || responceText.trim().equals("java.net.SocketTimeoutException")
							|| responceText.trim().contains("No address associated with hostname")) {

						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {

								AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme), "Alert", false,
										"Could Not Connect to Server Please Try Later", R.drawable.spam);
								alert.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										progressBar.setVisibility(View.INVISIBLE);
										progressDialog.dismiss();
										refreshLayout.setRefreshing(false);
										reportList.setEnabled(true);
										searchBox.setEnabled(true);

									}
								});
								alert.show();

							}
						}, 50);

					} else {

						// Response fields are separated by '~'
						String[] responcePdfString = responceText.split("\\~", -1);

						// With an export option name set, the second field is treated as a file
						// name and its download is posted to the main thread after 50 ms.
						if (!Constants.pdfOptionName.isEmpty()) {

							Constants.pdfName = responcePdfString[1];
							Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;

							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {

									new DownloadDoc(ShortLongTermReport.this).DownPdf(Constants.pdfName);

								}
							}, 50);

						}

						// temp is updated only for a non-export reply. Otherwise it keeps the JSON
						// of the previous refresh.
						if (Constants.pdfOptionName.isEmpty()) {
							temp = responcePdfString[2];
						}
						// A reply needs at least four fields. With the -1 limit, "99~x~y~" still
						// splits into "99", "x", "y" and "". Fewer fields throw
						// ArrayIndexOutOfBoundsException, which the outer catch reports in a
						// popup.
						final String responseCode = responcePdfString[0];
						final String progressCode = responcePdfString[3];

						// A separate thread, so that jsonParsing(temp) below runs off the main
						// thread.
						new Thread(new Runnable() {
							public void run() {

								try {

									if (res == "") {

										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(ShortLongTermReport.this, "Something went Wrong Please Try Later", Toast.LENGTH_LONG)
														.show();

												progressBar.setVisibility(View.INVISIBLE);
												progressDialog.dismiss();
												refreshLayout.setRefreshing(false);
												reportList.setEnabled(true);
												searchBox.setEnabled(true);

											}
										}, 50);

									}

									// On code "99", the toast and the re-enabling of the controls
									// are posted 50 ms later, while jsonParsing starts at once on
									// this thread. The parsed list then reaches handler as usual.
									if (responseCode.equals("99")) {

										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
											@Override
											public void run() {

												Toast.makeText(ShortLongTermReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
												refreshLayout.setRefreshing(false);
												reportList.setEnabled(true);
												searchBox.setEnabled(true);

											}
										}, 50);
										jsonParsing(temp);

									} else {
										// Any other code gets the connection alert. Its OK button
										// unlocks the list and search box.
										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
											@Override
											public void run() {

												AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme),
														"Alert", false, "Could Not Connect to Server Please Try Later", R.drawable.spam);
												alert.setButton("OK", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {

														progressBar.setVisibility(View.INVISIBLE);
														progressDialog.dismiss();
														refreshLayout.setRefreshing(false);
														reportList.setEnabled(true);
														searchBox.setEnabled(true);

													}
												});
												alert.show();
											}
										}, 50);

									}
								} catch (final NullPointerException e) {
									MyApplication.getInstance().trackException(e);

									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {

											progressBar.setVisibility(View.INVISIBLE);
											progressDialog.dismiss();
											refreshLayout.setRefreshing(false);

										}

									}, 100);

								}

								catch (final Exception e) {

									MyApplication.getInstance().trackException(e);

									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {

											progressBar.setVisibility(View.INVISIBLE);
											progressDialog.dismiss();
											refreshLayout.setRefreshing(false);

										}
									}, 100);

								}

							}
						}).start();

					}

				} catch (final NullPointerException e) {
					MyApplication.getInstance().trackException(e);

					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							progressDialog.dismiss();
							refreshLayout.setRefreshing(false);

						}

					}, 100);

				} catch (final Exception e) {

					MyApplication.getInstance().trackException(e);

					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							progressDialog.dismiss();
							refreshLayout.setRefreshing(false);

						}
					}, 100);

					AndroidUtils.showPopup(ShortLongTermReport.this, e.toString());

				}
			}
		}).start();
	}

	/**
	 * Sends an export request on a new thread. If the reply arrives while requestState is "start"
	 * and the session has not expired, it either triggers alertHandler for a download or posts a
	 * "Report Generation Failed" alert. Only a NullPointerException is caught here.
	 */
	public void makePdfService(final String methodName, final PropertyInfo[] propertyInfoArray) {

		new Thread(new Runnable() {
			public void run() {

				try {

					final String responceText = AndroidUtils.callWebService(methodName, propertyInfoArray);

					if (requestState.equalsIgnoreCase("start")) {

						// Unlike firstService, the expired-session check happens inside the
						// active-request check, so a reply after onStop shows no session alert.
						boolean ValidResponce = responceText.startsWith("01~Session Expired, Please Re-login");
						if (ValidResponce) {

							AndroidUtils.sessionAlert(ShortLongTermReport.this);
						} else {
							Message message = new Message();
							message.obj = responceText;
							// Stored before the message is sent, because alertHandler reads
							// downloadResponse rather than the message.
							downloadResponse = responceText;

							// Only a reply containing "99~" counts as success. Everything else
							// gets the failure alert after 50 ms.
							if (responceText.contains("99~")) {
								alertHandler.sendEmptyMessage(1);
							} else {
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {

										AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(ShortLongTermReport.this, R.style.MyAlertDialogTheme), "Alert",
												false, "Report Generation Failed", R.drawable.spam);
										alert.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {

												progressBar.setVisibility(View.INVISIBLE);

											}
										});
										alert.show();

									}
								}, 50);

							}
						}
					}
				} catch (final NullPointerException e) {

					MyApplication.getInstance().trackException(e);

					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							progressDialog.dismiss();
							refreshLayout.setRefreshing(false);

						}
					}, 100);

				}

			}
		}).start();
	}

	public void downloadSharePDF(String tempPdfPath, final String pdfName) {

	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("textValue", "App getting crashed");
	}

	/**
	 * Starts the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP, then ends the process. If
	 * the package has no launch intent, it does nothing.
	 */
	public static void restartApp(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent packagName = packageManager.getLaunchIntentForPackage(context.getPackageName());
		if (packagName != null) {
			packagName.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(packagName);
			killCurrentProcess();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		requestState = "stop";
	}

	@Override
	public void onDestroy() {

		freeMemory();
		deleteCache(ShortLongTermReport.this);
		this.finish();
		super.onDestroy();
	}

}
