/*
 * Shows one detail report of net outstanding positions as a list and can also request the same
 * report as a shared PDF or Excel file. A load starts in setUserVisibleHint or from the PDF and
 * Excel buttons, goes through ServiceCall, which builds a 32-field SOAP request, and then
 * initiateSerViceCall, which calls the web service on a worker thread. The reply is checked by its
 * prefix: a "99~" reply is either parsed by testMethod into gcnosList or passed to pdfHandler for
 * a download, and other replies show an alert. The fragment's fields are shared across these
 * threads. The screen stays untouchable from the start of a call until some path on the main
 * thread clears FLAG_NOT_TOUCHABLE.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGCNOSDetails;
import com.obtanex.CustAdapter.GCNOS;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A simple {@link Fragment} subclass.
 */
public class GCNOSDetailsFragment extends Fragment implements AdapterView.OnItemClickListener
{

	/**
	 * The inflated layout, created in onCreateView. The view fields below are looked up from it
	 * there, so they are null until onCreateView has run.
	 */
	public View rootView;
	/**
	 * handler redraws the list after a parse, and pdfHandler starts a file download. Both are
	 * created in onCreateView on the main thread, so their handleMessage runs on the main thread
	 * even when the worker thread sends the message.
	 */
	public Handler handler, pdfHandler = null;
	public ProgressBar progressBar;
	public ListView gcnosListView;
	public CustAdaGCNOSDetails gcnosAdapter;
	/**
	 * Raw list of GCNOS rows. testMethod replaces it with a new list on each successful load, and
	 * the click handler and the summary boxes read it by index.
	 */
	public ArrayList gcnosList = new ArrayList<>();
	public TextView profitLabel;
	public EditText searchEdit;
	public ImageView pdfButton, excelButton;
	public LinearLayout reportLayout, totalLayout;
	/**
	 * reportAction becomes "refresh" only when a PDF or Excel button is pressed, and nothing shown
	 * resets it. After that, a reload keeps the layouts visible and toasts "Data Refreshed".
	 * callState is "start" during a call and "stop" after onStop.
	 */
	public String reportAction = "", reportResponse = "", lastResponse = "", serviceStatus = "", callState = "";
	public TextView headerLabel, longPressHint;
	public String toolbarName;
	/**
	 * Sum of the NPROLOSS values of all rows, rebuilt from 0.00 by each testMethod run and shown
	 * formatted in profitLabel.
	 */
	public Double totalProfitLoss = 0.00;
	public TextView box1Value, box2Value, box3Value, box4Value, box1Label, box3Label;
	/**
	 * At most one of these is true. They choose the "~PDF" or "~XLS" menu suffix and route a "99~"
	 * reply to a download instead of to the parser.
	 */
	public boolean pdfRequested = false, excelRequested = false;
	/**
	 * priceFormat gives two decimals and countFormat whole numbers. priceFormat uses US
	 * symbols, since the stored strings are parsed again with Double.parseDouble when a row is
	 * opened, which expects "." as the decimal point.
	 */
	public final DecimalFormat priceFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)), countFormat=new DecimalFormat("#");
	public static final String TAG = "Download PDF";

	public GCNOSDetailsFragment() {
		// Required empty public constructor
	}

	/**
	 * Prepares the screen, reads the filter fields from Constants.RefreshPara and hands the built
	 * parameters to initiateSerViceCall. An exception is swallowed, and then nothing clears the
	 * untouchable flag set below.
	 */
	private void ServiceCall() {
		try {
			lastResponse = ""; // Service call response is captured here
			serviceStatus = "start";
			// Clearing the search box triggers the TextWatcher, so any earlier adapter filter is
			// reset to "" before new data arrives.
			searchEdit.setText("");
			searchEdit.clearFocus();
			// Blocks all touches on the activity window until a result or error path clears the
			// flag on the main thread.
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// On a PDF, Excel or post-button reload the current report stays visible. On a first
			// load it is hidden until handler shows it again.
			if (!reportAction.equals("refresh")) {
				reportLayout.setVisibility(View.INVISIBLE);
				totalLayout.setVisibility(View.INVISIBLE);
			}
			// The limit -1 keeps trailing empty fields, so "a|b||" yields four entries.
			// RefreshPara needs at least 13 '|'-separated fields, because index 12 is read below.
			String[] arrPara = Constants.RefreshPara.split("\\|", -1);

			/*	Service parameter order:
     		1>lnEntireExch
		  	2>lcExchangecode
		  	3>lnEntireBookType
		  	4>lcBookTypeCode
		  	5>lnStartSettlement
		  	6>lnEndSettlement
		  	7>ldStartdate
		  	8>ldEnddate
		  	9>lnIgnoreFirmnumber
		  	10>lcMethodType
		  	11>lnDatasessionid
		  	12>lcBackend
		  	13>lcDbfalias
		  	14>lcClientcode
		  	15>lcSubString
		  	16>lnIgnoreExchange
		  	17>lcHavingfilter
		  	18>lcTransactionType
		  	19>lbIgnorebroughtfowrward
		  	20>lcChargeSelection
		  	21>lcFirmnumber
		  	22>lcFinancialYear
		  	23>lcBranchId
		  	24>lcDataString
		  	25>lcMenuName
		  	26>lcJasonOutput
		  	27>lcProductFilter
		  	28>lcScripFilter
		  	29>tnStrikeprice
		  	30>tcOptiontype
		  	31>tcSortorder
		  	32>tnAscdesc

			 */
			String LmEntireExch = arrPara[0];
			String lcExchangecode = arrPara[1];
			String LmEntireBookType = arrPara[2];
			String lcBookTypeCode= arrPara[3];
			String lnStartSettlemnet=arrPara[4];
			String lnEndSettlement=arrPara[5];
			String ldStartdate = arrPara[6];
			String ldEnddate = arrPara[7];
			String lnIgnoreFirmnumber = arrPara[8];
			String lcProductFilter=arrPara[9];
			// Index 11 fills the sort order and index 10 fills ascending/descending, the reverse
			// of their order in the list above.
			String lcSortorder=arrPara[11];
			String lcAscdesc=arrPara[10];
			String lcSelection = arrPara[12];
			String lcMethodType;
			// Any selection text containing "Include" asks the service for the charge-inclusive
			// detail method. Anything else, including an empty field, uses plain "Details".
			if(lcSelection.trim().contains("Include")){
				 lcMethodType="Details Include Charges";
			}else{
				lcMethodType="Details";
			}

			// Set before the thread starts. onStop changes it to "stop", and the worker then drops
			// the reply.
			callState = "start";
			// The service takes its parameters by position, so index i must match entry i+1 of the
			// list above. Each slot is created before it is named, because a new array holds only
			// nulls.
			PropertyInfo[] PropInfo = new PropertyInfo[32];

			for (int i = 0; i < PropInfo.length; ++i) {
				PropInfo[i] = new PropertyInfo();
			}
			PropInfo[0].setName("lnEntireExch");
			PropInfo[0].setValue(LmEntireExch);

			PropInfo[1].setName("lcExchangecode");
			PropInfo[1].setValue(lcExchangecode);

			PropInfo[2].setName("lnEntireBookType");
			PropInfo[2].setValue(LmEntireBookType);

			PropInfo[3].setName("lcBookTypeCode");
			PropInfo[3].setValue(lcBookTypeCode);

			PropInfo[4].setName("lnStartSettlement");
			PropInfo[4].setValue(lnStartSettlemnet);

			PropInfo[5].setName("lnEndSettlement");
			PropInfo[5].setValue(lnEndSettlement);		

			PropInfo[6].setName("ldStartdate");
			PropInfo[6].setValue(ldStartdate);

			PropInfo[7].setName("ldEnddate");
			PropInfo[7].setValue(ldEnddate);

			PropInfo[8].setName("lnIgnoreFirmnumber");
			PropInfo[8].setValue(0);		

			PropInfo[9].setName("lcMethodType");
			PropInfo[9].setValue(lcMethodType);		

			PropInfo[10].setName("lnDatasessionid");
			PropInfo[10].setValue(1);


			PropInfo[11].setName("lcBackend");
			PropInfo[11].setValue("Oracle");

			PropInfo[12].setName("lcDbfalias");
			PropInfo[12].setValue("Actdbf");

			PropInfo[13].setName("lcClientcode");
			// In family mode the client filter from Constants is sent, and otherwise the logged-in
			// user id.
			if(Constants.FinancialType.contains("family")){
				PropInfo[13].setValue(Constants.strClientFilter2);
			}else {
				PropInfo[13].setValue(Constants.LD_UID);
			}		

			PropInfo[14].setName("lcSubString");
			PropInfo[14].setValue("");

			PropInfo[15].setName("lnIgnoreExchange");
			PropInfo[15].setValue(1);

			PropInfo[16].setName("lcHavingfilter");
			PropInfo[16].setValue("");

			PropInfo[17].setName("lcTransactionType");
			PropInfo[17].setValue("All");

			PropInfo[18].setName("lbIgnorebroughtfowrward");
			PropInfo[18].setValue(false);

			PropInfo[19].setName("lcChargeSelection");
			PropInfo[19].setValue("");

			PropInfo[20].setName("lcFirmnumber");
			PropInfo[20].setValue(Constants.ConLDFirmNum);		

			PropInfo[21].setName("lcFinancialYear");
			PropInfo[21].setValue(Constants.ConLDFinYrs);		

			PropInfo[22].setName("lcBranchId");
			PropInfo[22].setValue(Constants.ConBranchId);

			PropInfo[23].setName("lcDataString");
			PropInfo[23].setValue(Constants.LD_ConStr);

			PropInfo[24].setName("lcMenuName");
			// The menu name is toolbarName, a space, the selection field and " Zoom", with "~PDF"
			// or "~XLS" added for a file request. For example, toolbar "T" and selection "S" with
			// pdfRequested give "T S Zoom~PDF".
			if (Constants.FinancialType.equals("")) {
				if (pdfRequested)
					PropInfo[24].setValue(toolbarName + " " + lcSelection+" Zoom~PDF");
				else if (excelRequested)
					PropInfo[24].setValue(toolbarName + " " + lcSelection+" Zoom~XLS");
				else
					PropInfo[24].setValue(toolbarName + " " + lcSelection+" Zoom");
			} else {
				if (pdfRequested)
					PropInfo[24].setValue(toolbarName + " " + lcSelection+" Zoom~PDF");
				else if (excelRequested)
					PropInfo[24].setValue(toolbarName + " " + lcSelection+" Zoom~XLS");
				else
					PropInfo[24].setValue(toolbarName + " " + lcSelection+" Zoom");
			}

			PropInfo[25].setName("lcJasonOutput");
			PropInfo[25].setValue("j");

			PropInfo[26].setName("lcProductFilter");
			PropInfo[26].setValue(lcProductFilter);

			PropInfo[27].setName("lcScripFilter");
			PropInfo[27].setValue(Constants.selScripCode);		

			PropInfo[28].setName("tnStrikeprice");
			PropInfo[28].setValue("0");

			PropInfo[29].setName("tcOptiontype");
			PropInfo[29].setValue("");

			PropInfo[30].setName("tcSortorder");
			PropInfo[30].setValue(lcSortorder);

			PropInfo[31].setName("tnAscdesc");
			PropInfo[31].setValue(lcAscdesc);



			// Returns at once. All later work happens on the worker thread that this starts.
			initiateSerViceCall("GlobalNetOutstandingPosition", PropInfo);

		}catch (Exception e) {e.getMessage();}
	}


	/**
	 * Static entry point used by the PDF and Excel dialog buttons to start a call on the given
	 * instance.
	 */
	public static void triggerServiceCall(GCNOSDetailsFragment aMonetaryDetailFrag) {
		aMonetaryDetailFrag.ServiceCall();
	}
	/**
	 * Static bridge that lets the worker thread's anonymous class run testMethod on this fragment.
	 */
	public static void parseGcnosResponse(GCNOSDetailsFragment aMonetaryDetailFrag,String result)
	{aMonetaryDetailFrag.testMethod(result);}

	/**
	 * Runs the blocking web-service call off the main thread, then sorts the reply. Every UI
	 * change from here is posted to the main looper or sent through a handler, because views may
	 * not be touched from the worker.
	 */
	private void initiateSerViceCall(final String LmMethod, final PropertyInfo[] LaProp) {
		new Thread(new Runnable() {	

			// Posts to the main thread to hide the progress bar and make the window touchable
			// again. Used on each path that ends without a dialog or a parse.
			private void releaseScreen() {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							progressBar.setVisibility(ProgressBar.INVISIBLE);
							getActivity().getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
			}

			@Override
			public void run() {
				// Any exception in the call or in sorting the reply goes to the catch below, which
				// still tries to release the screen.
				try {
					// CallWebService
					String result = AndroidUtils.callWebService(LmMethod, LaProp);
					// If the fragment stopped while waiting, the reply is ignored and only the
					// screen is released.
					if (callState.equalsIgnoreCase("start")) {

						// A session-expired reply shows the session alert and releases the screen,
						// and the response fields are left unchanged.
						if (result.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(getContext());
							releaseScreen();
						}
						else {
							Message LmMessage = new Message();
							LmMessage.obj = result;
							// serviceStatus is set only to "start" in this class, so any reply
							// that reaches here is passed to fileHandler.
							if (serviceStatus.equals("stop")) {
							} else
								fileHandler(result);

						}

					} else {
						// Reached after onStop has set callState to "stop".
						releaseScreen();
					}

				} catch (Exception ex) {
					// If releaseScreen itself throws, the views are reset directly. Here that
					// happens on the worker thread, not the main thread.
					try {
						ex.getMessage();
						releaseScreen();

					} catch (Exception e2) 
					{
						progressBar.setVisibility(ProgressBar.INVISIBLE);
						getActivity().getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					}
				}
			}

			// Stores the reply, then picks one of four outcomes by its content: a connection
			// error, a "99~" success, a "01~" message from the server, or any other text, which is
			// shown as it is.
			private void fileHandler(String result) {

				try {
					// Both fields hold the same reply. pdfHandler later reads reportResponse to
					// find the file name.
					lastResponse = result;
					reportResponse = result;

					// Timeouts, unknown host, an HTTP 500 failure or an empty reply all show the
					// same "Server cannot be connected" alert after one second. Some tests are
					// repeated with and without trim and have the same effect.
					if (lastResponse
							.equals("java.net.SocketTimeoutException")
							|| result
							.trim()
							.contains(
									"No address associated with hostname")
									|| result.trim().equals("")
									|| result
									.trim()
									.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
									|| result.trim().equals("")
									|| result.trim().equals(
											"java.net.SocketTimeoutException")
											|| result
											.trim()
											.contains(
													"No address associated with hostname")) {
						// The screen is released only when OK is pressed. If building the dialog
						// throws, the catch releases it after 10 ms instead.
						new Handler(Looper.getMainLooper())
						.postDelayed(
								new Runnable() {
									@Override
									public void run() {

										try {
											AlertDialog.Builder alertDialog;
											alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
											AlertDialog alert = alertDialog
													.create();
											alert.setTitle("Alert");
											alert.setCancelable(false);
											alert.setMessage("Server cannot be connected"
													+ "\n"
													+ "Please Try Later");
											alert.setButton("OK",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {

															progressBar.setVisibility(ProgressBar.INVISIBLE);
															getActivity().getWindow().clearFlags(
																	WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

														}
													});
											alert.show();

										} catch (Exception e) 
										{
											new Handler(Looper.getMainLooper())
											.postDelayed(
													new Runnable() {
														@Override
														public void run() 
														{
															progressBar.setVisibility(ProgressBar.INVISIBLE);
															getActivity().getWindow().clearFlags(
																	WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

														}
													}, 10);
									}
									}
								},
								1000); // <--- 1 sec delay

					}

					else if (result.trim().startsWith("99~")) {
						// Split with limit -1 on "~". For "99~x~{json}", index 1 is "x" and index
						// 2 is the JSON passed to the parser.
						String[] arrFileName = lastResponse.split("\\~", -1);
						// A file request goes to pdfHandler instead of the parser, and the list
						// and total keep their previous values.
						if (pdfRequested || excelRequested) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									progressBar.setVisibility(ProgressBar.INVISIBLE);
									getActivity().getWindow().clearFlags(
											WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									pdfHandler.sendEmptyMessage(1);
								}
							});
							// Stops here so the list parse below is skipped for file requests.
							return;
						} else
							parseGcnosResponse(GCNOSDetailsFragment.this, arrFileName[2]);

					} else if (result.startsWith("01~")) {
						// A "01~" reply is a message from the server. It is shown after 50 ms, and
						// the screen is released when OK is pressed.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									@Override
									public void run() {
										final AlertDialog alert = AppUtils.createBaseDialog(
												new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false,
												"Alert");
										// substring(3) drops the "01~" prefix, so "01~No data"
										// shows "No data".
										alert.setMessage(lastResponse.trim().substring(3));
										alert.setIcon(R.drawable.spam);
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														progressBar.setVisibility(ProgressBar.INVISIBLE);
														getActivity().getWindow().clearFlags(
																WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

													}
												});

										alert.show();

									}
								},
								50);
					} else {
						// Any other reply is shown in full, trimmed, in the same kind of alert.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									@Override
									public void run() {
										final AlertDialog alert = AppUtils.createBaseDialog(
												new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false,
												"Alert");
										alert.setMessage(lastResponse.trim());
										alert.setIcon(R.drawable.spam);
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														progressBar.setVisibility(ProgressBar.INVISIBLE);
														getActivity().getWindow().clearFlags(
																WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

													}
												});

										alert.show();

									}
								},
								50);
					}

				} catch (Exception ex) {
					// If sorting the reply fails, for example when a "99~" reply has fewer than
					// three '~' fields, the screen is released after 10 ms.
					ex.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(
							new Runnable() {
								@Override
								public void run() {
									progressBar.setVisibility(ProgressBar.INVISIBLE);
									getActivity().getWindow().clearFlags(
											WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

								}
							},
							10);

				}

			}

		}).start();

	}
	/**
	 * Starts a plain list load: it shows the progress bar and clears both file flags so the reply
	 * is parsed, not downloaded.
	 */
	private void makeserviceCall() {
		progressBar.setVisibility(ProgressBar.VISIBLE);
		pdfRequested = false;
		excelRequested = false;
		ServiceCall();
		// Runs after ServiceCall has only started the thread, so the hint is hidden while the
		// request is still running.
		longPressHint.setVisibility(View.GONE);
	}
	/**
	 * Parses the JSON from a "99~" reply into GCNOS rows and the profit/loss total, on the worker
	 * thread. It then signals handler so the list is rebuilt on the main thread.
	 */
	private void testMethod(String gcnosReport)
	{

		try {
			// Reset before parsing, so a load that fails partway leaves a partial sum that is not
			// shown, since handler is never signalled.
			totalProfitLoss = 0.00;
			// The reply must be a JSON object holding a "GT" array. A missing key or bad JSON
			// throws and ends in the toast below.
			JSONObject myJsonObject = new JSONObject(gcnosReport);
			JSONArray myJsonArray = myJsonObject.getJSONArray("GT");
			int gtLen = myJsonArray.length();
			// An empty array shows "No Record Found". On OK the report is hidden with GONE, and
			// gcnosList and the total keep their old values.
			if (gtLen == 0) {

				new Handler(Looper.getMainLooper()).postDelayed(
						new Runnable() {
							@Override
							public void run() {
								final AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(
										getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
								dialog.setButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												progressBar.setVisibility(ProgressBar.INVISIBLE);
												getActivity().getWindow().clearFlags(
														WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

												reportLayout.setVisibility(View.GONE);
												totalLayout.setVisibility(View.GONE);

											}
										});
								dialog.show();

							}
						},
						50);
				return;
			}
			// A new list, so the adapter made from the previous load keeps its own rows until
			// handler creates a new adapter.
			gcnosList = new ArrayList();
			for (int i = 0; i < myJsonArray.length(); i++) {
				GCNOS GCNOS = new GCNOS();
				// Set to the same constant key on every row.
				Constants.scripName = "CSCRIPNAME";
				JSONObject jsonObj1 = myJsonArray.getJSONObject(i);
				GCNOS.setGCscrpCode(jsonObj1.getString("CSCRIPCODE").trim());
				GCNOS.setGCCShortScript(jsonObj1.getString("CSCRIPNAME").trim());
				// A JSON null is read by getString as the text "null", so each field checks both
				// presence and that text. A missing, null or zero value is stored as "0.00", and
				// other values are formatted, so 1500.5 becomes "1500.50".
				if (jsonObj1.has("NNETQTY")
						&& !jsonObj1.getString("NNETQTY").trim().equals("null"))
					if (Double.parseDouble(jsonObj1.getString("NNETQTY")) != 0)
						GCNOS.setGCNetQty(priceFormat.format(Double.parseDouble(jsonObj1
								.getString("NNETQTY"))));
					else
						GCNOS.setGCNetQty("0.00");
				else
					GCNOS.setGCNetQty("0.00");

				// Multiplying by 100 and dividing by 100 leaves the value as it was, so only
				// priceFormat changes it.
				if (jsonObj1.has("NNETAVERAGE")
						&& !jsonObj1.getString("NNETAVERAGE").trim().equals("null"))
					if (Double.parseDouble(jsonObj1.getString("NNETAVERAGE")) != 0)
						GCNOS.setGCAvg(priceFormat.format(
								(Double.valueOf(Double.parseDouble(jsonObj1
										.getString("NNETAVERAGE")) * 100 / 100))).toString());
					else
						GCNOS.setGCAvg(priceFormat.format(
								(Double.valueOf(Double.parseDouble(jsonObj1
										.getString("NNETAVERAGE"))))).toString());
				else
					GCNOS.setGCAvg("0.00");

				if (jsonObj1.has("NMARKET")
						&& !jsonObj1.getString("NMARKET").trim().equals("null"))
					if (Double.parseDouble(jsonObj1.getString("NMARKET")) != 0)
						GCNOS.setGCMktRt(priceFormat.format(
								(Double.valueOf(Double.parseDouble(jsonObj1.getString("NMARKET"))* 100/ 100))));
					else
						GCNOS.setGCMktRt("0.00");
				else
					GCNOS.setGCMktRt("0.00");

				// Negative and positive values are both added to the total and stored with two
				// decimals. For rows of -250.5 and 100 the total is -150.5, shown as "-150.50".
				if (jsonObj1.has("NPROLOSS")
						&& !jsonObj1.getString("NPROLOSS").trim().equals("null"))
					if (Double.parseDouble(jsonObj1.getString("NPROLOSS")) < 0.00) {
						String saleAmt = priceFormat.format(
								(Double.valueOf(Double.parseDouble(jsonObj1
										.getString("NPROLOSS")) * 100 / 100))).toString();
						totalProfitLoss = totalProfitLoss
								+ ((Double.valueOf(Double.parseDouble(jsonObj1
										.getString("NPROLOSS")) * 100 / 100)));
						GCNOS.setGCProLoss(saleAmt);

					} else if (Double.parseDouble(jsonObj1.getString("NPROLOSS")) > 0.00) {
						Double sell = (Double.parseDouble(jsonObj1
								.getString("NPROLOSS")) * 100 / 100);
						totalProfitLoss = totalProfitLoss
								+ ((Double.valueOf(Double.parseDouble(jsonObj1
										.getString("NPROLOSS")) * 100 / 100)));
						GCNOS.setGCProLoss(priceFormat.format(sell).toString());
					} else {
						// Adding 0.00 leaves the total unchanged, and the row shows "0.00".
						totalProfitLoss = totalProfitLoss + 0.00;
						GCNOS.setGCProLoss("0.00");
					}
				else
					GCNOS.setGCProLoss("0.00");

				// Quantities use priceFormat too, so 10 shows as "10.00".
				if (jsonObj1.has("NPURCHQTY")
						&& !jsonObj1.getString("NPURCHQTY").trim().equals("null"))
					GCNOS.setGCPurQty(priceFormat.format(Double.parseDouble(jsonObj1
							.getString("NPURCHQTY"))));
				else
					GCNOS.setGCPurQty("0.00");

				// Both averages, the market value and the 52-week values are stored as raw text
				// and are formatted to two decimals only when a row is opened in onItemClick.
				if (jsonObj1.has("NPAVERAGE")
						&& !jsonObj1.getString("NPAVERAGE").trim().equals("null"))

					GCNOS.setGCPurAvg((jsonObj1.getString("NPAVERAGE")));
				else
					GCNOS.setGCPurAvg("0.00");

				if (jsonObj1.has("NPURCHVALUE")
						&& !jsonObj1.getString("NPURCHVALUE").trim().equals("null"))
					GCNOS.setGCPurVal((priceFormat.format(Double.valueOf(Double
							.parseDouble(jsonObj1.getString("NPURCHVALUE")) * 100 / 100))));
				else
					GCNOS.setGCPurVal("0.00");

				if (jsonObj1.has("NSALESQTY")
						&& !jsonObj1.getString("NSALESQTY").trim().equals("null"))
					GCNOS.setGCSaleQty((priceFormat.format(Double.parseDouble(jsonObj1
							.getString("NSALESQTY")))));
				else
					GCNOS.setGCSaleQty("0.00");

				if (jsonObj1.has("NSAVERAGE")
						&& !jsonObj1.getString("NSAVERAGE").trim().equals("null"))

					GCNOS.setGCSaleAvg((jsonObj1.getString("NSAVERAGE")));
				else
					GCNOS.setGCSaleAvg("0.00");

				if (jsonObj1.has("NSALESVALUE")
						&& !jsonObj1.getString("NSALESVALUE").trim().equals("null"))
					GCNOS.setGCSaleVal((priceFormat.format(Double.valueOf(Double
							.parseDouble(jsonObj1.getString("NSALESVALUE")) * 100 / 100))));
				else
					GCNOS.setGCSaleVal("0.00");

				if (jsonObj1.has("NNETVALUE")
						&& !jsonObj1.getString("NNETVALUE").trim().equals("null"))
					if (Double.parseDouble(jsonObj1.getString("NNETVALUE")) != 0)
						GCNOS.setGCNetVal((priceFormat.format(Double.valueOf(Double
								.parseDouble(jsonObj1
										.getString("NNETVALUE")) * 100 / 100))));
					else
						GCNOS.setGCNetVal("0.00");
				else
					GCNOS.setGCNetVal("0.00");

				// A value stored raw here must parse with Double.parseDouble later, or opening
				// that row goes to onItemClick's catch.
				if (jsonObj1.has("NMARKETVALUE")
						&& !jsonObj1.getString("NMARKETVALUE").trim().equals("null"))
					GCNOS.setGCMktVal((jsonObj1.getString("NMARKETVALUE")));
				else
					GCNOS.setGCMktVal("0.00");

				if (jsonObj1.has("N52WEEKLOW")
						&& !jsonObj1.getString("N52WEEKLOW").trim().equals("null"))
					GCNOS.setGC52WL((jsonObj1.getString("N52WEEKLOW")));
				else
					GCNOS.setGC52WL("0.00");

				if (jsonObj1.has("N52WEEKHIGH")
						&& !jsonObj1.getString("N52WEEKHIGH").trim().equals("null"))
					GCNOS.setGC52WH((jsonObj1.getString("N52WEEKHIGH")));
				else
					GCNOS.setGC52WH("0.00");

				if (jsonObj1.has("NTODAYPROLOSS") && !jsonObj1.getString("NTODAYPROLOSS").trim().equals("null")) {
					GCNOS.set_todayPrLoss((jsonObj1.getString("NTODAYPROLOSS")));
				} else {
					GCNOS.set_todayPrLoss("0.00");
				}

				// Dates pass through Encryption.Date, and an absent date is stored as "".
				if (jsonObj1.has("DLASTUPDATEDATE") && !jsonObj1.getString("DLASTUPDATEDATE").trim().equals("null")) {
					GCNOS.set_lastUpdateDate(new Encryption().Date(jsonObj1.getString("DLASTUPDATEDATE")));
				} else {
					GCNOS.set_lastUpdateDate("");
				}

				// Counts store "" when absent, and onItemClick shows that as "0".
				if (jsonObj1.has("NNOOFTRADES") && !jsonObj1.getString("NNOOFTRADES").trim().equals("null")) {
					GCNOS.set_noTrades(jsonObj1.getString("NNOOFTRADES"));
				} else {
					GCNOS.set_noTrades("");
				}

				if (jsonObj1.has("NVOLTRADEDTODAY") && !jsonObj1.getString("NVOLTRADEDTODAY").trim().equals("null")) {
					GCNOS.set_tradeToday((jsonObj1.getString("NVOLTRADEDTODAY")));
				} else {
					GCNOS.set_tradeToday("");
				}
				if (jsonObj1.has("CEXCHCODE") && !jsonObj1.getString("CEXCHCODE").trim().equals("null")) {
					GCNOS.set_exchange((jsonObj1.getString("CEXCHCODE")));
				} else {
					GCNOS.set_exchange("");
				}
				if (jsonObj1.has("CBOOKTYPE") && !jsonObj1.getString("CBOOKTYPE").trim().equals("null")) {
					GCNOS.set_bookType((jsonObj1.getString("CBOOKTYPE")));
				} else {
					GCNOS.set_bookType("");
				}
				if (jsonObj1.has("NSETTLEMENT") && !jsonObj1.getString("NSETTLEMENT").trim().equals("null")) {
					GCNOS.set_settlement(jsonObj1.getString("NSETTLEMENT"));
				} else {
					GCNOS.set_settlement("");
				}
				if (jsonObj1.has("DTRANSACTIONDATE") && !jsonObj1.getString("DTRANSACTIONDATE").trim().equals("null")) {
					GCNOS.set_txnDate((new Encryption().Date(jsonObj1.getString("DTRANSACTIONDATE"))));

				} else {
					GCNOS.set_txnDate("");
				}
				// JSon Parse Completion...
				gcnosList.add(GCNOS);
			}
			// Sent only after every row has parsed. The main-thread handler then builds the
			// adapter and fills the total and the boxes.
			handler.sendEmptyMessage(1);
		} catch (final Exception e) {
			// Any parse error is shown as a toast after 100 ms, and the screen is released.
			new Handler(Looper.getMainLooper()).postDelayed(
					new Runnable() {
						@Override
						public void run() {
							getActivity().getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							progressBar.setVisibility(ProgressBar.INVISIBLE);
							Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
						}}, 100); // <--- 100ms delay
		}

	}
	/**
	 * Looks up the views, sets the labels for the toolbar mode and wires the buttons, the search
	 * box and the two handlers. A failure during setup is swallowed and the view is still
	 * returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_g_c_n_o_s_details, container, false);
		Log.d(Constants.GCNOSAngleSelection, "Tab name  GCNOSDetailsFragment");
		try {
			headerLabel = (TextView) rootView.findViewById(R.id.ScrCd);
			ImageView refresh = (ImageView) rootView.findViewById(R.id.imgSubmit);
			pdfButton = (ImageView) rootView.findViewById(R.id.pdf);
			excelButton = (ImageView) rootView.findViewById(R.id.excel);
			reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
			totalLayout = (LinearLayout) rootView.findViewById(R.id.totalview);
			gcnosListView = (ListView) rootView.findViewById(R.id.lstGCNOSList);
			progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
			profitLabel = (TextView) rootView.findViewById(R.id.txtlblprof);
			searchEdit = (EditText) rootView.findViewById(R.id.search);
			longPressHint = (TextView) rootView.findViewById(R.id.txtLongPressHint);
			box1Value = (TextView) rootView.findViewById(R.id.txtBox1);
			box2Value = (TextView) rootView.findViewById(R.id.txtBox2);
			box3Value = (TextView) rootView.findViewById(R.id.txtBox3);
			box4Value = (TextView) rootView.findViewById(R.id.txtBox4);
			box1Label = (TextView) rootView.findViewById(R.id.lblBox1);
			TextView box2Label = (TextView) rootView.findViewById(R.id.lblBox2);
			box3Label = (TextView) rootView.findViewById(R.id.lblbox3);
			TextView box4Label = (TextView) rootView.findViewById(R.id.lblbox4);
			// A toolbar name containing "Scrip" is checked before "Family", so a name with both
			// words gets the Scrip labels. Any other name uses a fixed report title for the menu
			// name.
			if (Constants.ToolbarName.contains("Scrip")) {
				headerLabel.setText("Txn Date");
				toolbarName = Constants.ToolbarName;
			} else if (Constants.ToolbarName.contains("Family")) {
				headerLabel.setText("Client Code");
				toolbarName = Constants.ToolbarName;
				box1Label.setText("Family Code");
				box3Label.setText("Family Name");
			} else {
				headerLabel.setText("Txn Date");
				toolbarName = "LD Global Cash Net Outstanding";
			}
			// Row taps open the detail popup in onItemClick.
			gcnosListView.setOnItemClickListener(this);

			// Asks for confirmation, then reruns the same request with pdfRequested set, so the
			// reply is downloaded instead of parsed.
			pdfButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Buttons do nothing until at least one load has filled gcnosList.
					if (!gcnosList.isEmpty()) {
						// Set before the dialog, so even a NO answer makes later loads keep the
						// report visible and toast "Data Refreshed".
						reportAction = "refresh";
						final AlertDialog pdfConfirm = AppUtils.buildAlert(new AlertDialog.Builder(
								getActivity(), R.style.MyAlertDialogTheme), "Alert", false,	"Do you want to Download and Share Pdf ?");
						pdfConfirm.setButton("NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						pdfConfirm.setButton2("YES",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Only one file flag is set at a time, so ServiceCall
										// picks the "~PDF" suffix.
										pdfRequested = true;
										excelRequested = false;
										progressBar.setVisibility(ProgressBar.VISIBLE);
										triggerServiceCall(GCNOSDetailsFragment.this);
									}
								});
						pdfConfirm.show();
					}
				}
			});

			// Same flow as the PDF button, with excelRequested giving the "~XLS" menu suffix.
			excelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!gcnosList.isEmpty()) {
						reportAction = "refresh";
						final AlertDialog excelConfirm = AppUtils.buildAlert(new AlertDialog.Builder(
								getActivity(), R.style.MyAlertDialogTheme), "Alert", false,	"Do you want to Download and Share Excel ?");
						excelConfirm.setButton("NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						excelConfirm.setButton2("YES",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										pdfRequested = false;
										excelRequested = true;
										progressBar.setVisibility(ProgressBar.VISIBLE);
										triggerServiceCall(GCNOSDetailsFragment.this);
									}
								});
						excelConfirm.show();
					}
				}
			});

			// Filters the list after each edit using lowercased text in the device locale.
			searchEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					try {
						final String searchText = searchEdit.getText().toString()
								.toLowerCase(Locale.getDefault());
						// Before the first load gcnosAdapter is null, and the exception that
						// follows is caught and ignored.
						gcnosAdapter.filter(searchText);
					} catch (Exception e) {
						e.getMessage();
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
			});

			// Created on the main thread, so the UI updates below run there even when testMethod
			// sends from the worker.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Only message 1 is handled, and testMethod sends it after a full parse.
					if (msg.what == 1) {
						try {
							reportLayout.setVisibility(View.VISIBLE);
							totalLayout.setVisibility(View.VISIBLE);
							progressBar.setVisibility(ProgressBar.INVISIBLE);
							getActivity().getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							gcnosAdapter = new CustAdaGCNOSDetails(getActivity(),
									gcnosList);
							gcnosListView.setAdapter(gcnosAdapter);
							// Toasts only when reportAction is "refresh", which is set only by the
							// PDF and Excel buttons.
							if (reportAction.equals("refresh"))
								Toast.makeText(getActivity(), "Data Refreshed",
										Toast.LENGTH_SHORT).show();
							// Formats the total with two decimals, so -150.5 shows "-150.50".
							String tot = priceFormat.format(totalProfitLoss);
							profitLabel.setText(tot);
							// The second and fourth boxes show the first row's scrip code and
							// name. An empty list throws here, and the catch stops the box
							// updates.
							box1Value.setText(": " + Constants.LD_UID);
							box2Value.setText(": " + ((GCNOS) gcnosList.get(0)).get_scrpCode());
							box3Value.setText(": " + Constants.UserName);
							box4Value.setText(": " + ((GCNOS) gcnosList.get(0)).getGCCShortScript());
						} catch (Exception e) {
							e.getMessage();
						}
					} 
				} 
			};

			// Handles message 1 from fileHandler when a file was requested. fileHandler has
			// already released the screen before sending.
			pdfHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						// Checks only that "99" appears anywhere in the reply.
						if (reportResponse.contains("99")) {
							// Split without a limit. For "99~name.pdf~..." index 1 is "name.pdf",
							// which becomes both the file name and the tail of Constants.pdfUrl.
							String[] arrFileName = reportResponse.split("\\~");
							Constants.pdfName = arrFileName[1];
							Constants.pdfUrl = Constants.pdf1stUrl
									+ Constants.pdfName;
							progressBar.setVisibility(ProgressBar.INVISIBLE);

							// The same download call is used for both PDF and Excel requests, and
							// it gets only the name from the reply.
							new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);
						} else {
							final AlertDialog pdfAlert = AppUtils.createAlertDialog(new AlertDialog.Builder(
									getActivity(),R.style.MyAlertDialogTheme), "Alert", false,"Report Generation Failed", R.drawable.spam);
							pdfAlert.setButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									progressBar.setVisibility(ProgressBar.INVISIBLE);
									getActivity().getWindow().clearFlags(
											WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

								}
							});

							pdfAlert.show();
						}
					}} }; }
		catch (Exception e) { e.getMessage(); }


		return rootView;
	}

	/**
	 * Opens a popup with every stored field of the tapped row. position indexes gcnosList
	 * directly, and the adapter is told which row is selected.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, final int position, long arg3) {
		try {

			Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_gcnosreport_detailview);

			TextView lblGCScrCd = (TextView) dialog
					.findViewById(R.id.lblGCScrCd);
			TextView lblGCNetQty = (TextView) dialog
					.findViewById(R.id.lblGCNetQty);
			TextView lblGCAvg = (TextView) dialog.findViewById(R.id.lblGCAvg);
			TextView lblGCMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
			TextView lblGCPLSS = (TextView) dialog
					.findViewById(R.id.lblGCPLSS);
			TextView GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
			TextView txtGCPurQty = (TextView) dialog
					.findViewById(R.id.txtGCPurQty);
			TextView txtGCPurAvg = (TextView) dialog
					.findViewById(R.id.txtGCPurAvg);
			TextView txtGCPurVal = (TextView) dialog
					.findViewById(R.id.txtGCPurVal);
			TextView txtGCNetVal = (TextView) dialog
					.findViewById(R.id.txtGCNetVal);
			TextView txtGCSaleQty = (TextView) dialog
					.findViewById(R.id.txtGCSaleQty);
			TextView txtGCSaleAvg = (TextView) dialog
					.findViewById(R.id.txtGCSaleAvg);
			TextView txtGCSaleVal = (TextView) dialog
					.findViewById(R.id.txtGCSaleVal);
			TextView txtGCMktVal = (TextView) dialog
					.findViewById(R.id.txtGCMktVal);
			TextView txtGCWL = (TextView) dialog
					.findViewById(R.id.txtGCWL);
			TextView txtGCWH = (TextView) dialog
					.findViewById(R.id.txtGCWH);
			TextView shortName = (TextView) dialog.findViewById(R.id.txtnar);
			TextView noOfTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
			TextView todayPrLoss = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
			TextView tradeToday = (TextView) dialog.findViewById(R.id.txttradeToday);
			TextView lstUpdateDate = (TextView) dialog.findViewById(R.id.txtlstupdateDt);
			TextView bookType = (TextView) dialog.findViewById(R.id.txtBookType);
			TextView txtExchange = (TextView) dialog.findViewById(R.id.txtExchange);
			TextView txtSettlement = (TextView) dialog.findViewById(R.id.txtSettlement);
			TextView txtTxnDate = (TextView) dialog.findViewById(R.id.txtTxnDate);
			TextView txtNoOfClients = (TextView) dialog.findViewById(R.id.lblNClients);
			TextView txtNofClients = (TextView) dialog.findViewById(R.id.txtNClients);
			// The client-count label and value are hidden in this report.
			txtNoOfClients.setVisibility(View.INVISIBLE);
			txtNofClients.setVisibility(View.INVISIBLE);
			final GCNOS GCNOS = (com.obtanex.CustAdapter.GCNOS) gcnosList
					.get(position);
			gcnosAdapter.setSelectedIndex(position);
			shortName.setText(GCNOS.getGCCShortScript());
			lblGCScrCd.setText(GCNOS.get_scrpCode());
			lblGCNetQty.setText(GCNOS.getGCNetQty());
			lblGCAvg.setText(GCNOS.getGCAvg());
			lblGCMktRt.setText(GCNOS.getGCMktRt());
			// Negative profit/loss gets a red background, and zero or positive gets green. The
			// text comes from testMethod and is never empty, so it parses.
			if (Double.valueOf(Double.parseDouble(GCNOS.getGCProLoss())) < 0) {
				lblGCPLSS.setText(GCNOS.getGCProLoss());
				lblGCPLSS.setBackgroundResource(R.color.red);
			} else {
				lblGCPLSS.setText(GCNOS.getGCProLoss());
				lblGCPLSS.setBackgroundResource(R.color.green);
			}
			GCDetail.setText(GCNOS.getGCCShortScript());
			// An empty quantity shows " : 0", and otherwise the stored two-decimal text is shown
			// as it is.
			if(GCNOS.getGCPurQty().equals("")){
				txtGCPurQty.setText(" : "+GCNOS.getGCPurQty()+"0");
			}else{
				txtGCPurQty.setText(" : "+GCNOS.getGCPurQty());	
			}			

			if(GCNOS.getGCPurAvg().equals("")){
				txtGCPurAvg.setText(" : "+GCNOS.getGCPurAvg()+"0.00");			
			}else{
				// Raw averages stored by testMethod are reformatted here, so "123.4" shows as " :
				// 123.40".
				txtGCPurAvg.setText(" : "+priceFormat.format(Double.parseDouble(GCNOS.getGCPurAvg())));			
			}
			if(GCNOS.getGCPurVal().equals("")){
				txtGCPurVal.setText(" : "+GCNOS.getGCPurVal()+"0.00");			
			}else{
				txtGCPurVal.setText(" : "+priceFormat.format(Double.parseDouble(GCNOS.getGCPurVal())));	
			}

			if(GCNOS.getGCNetVal().equals("")){
				txtGCNetVal.setText(" : "+GCNOS.getGCNetVal()+"0.00");			
			}else{
				txtGCNetVal.setText(" : "+priceFormat.format(Double.parseDouble(GCNOS.getGCNetVal())));
			}

			if(GCNOS.getGCSaleQty().equals("")){
				txtGCSaleQty.setText(" : "+GCNOS.getGCSaleQty()+"0");			
			}else{
				txtGCSaleQty.setText(" : "+GCNOS.getGCSaleQty());	
			}

			if(GCNOS.getGCSaleAvg().equals("")){
				txtGCSaleAvg.setText(" : "+GCNOS.getGCSaleAvg()+"0.00");			
			}else{
				txtGCSaleAvg.setText(" : "+priceFormat.format(Double.parseDouble(GCNOS.getGCSaleAvg())));
			}

			if(GCNOS.getGCSaleVal().equals("")){
				txtGCSaleVal.setText(" : "+GCNOS.getGCSaleVal()+"0.00");			
			}else{
				txtGCSaleVal.setText(" : "+priceFormat.format(Double.parseDouble(GCNOS.getGCSaleVal())));
			}

			if(GCNOS.getGCMktVal().equals("")){
				txtGCMktVal.setText(" : "+GCNOS.getGCMktVal()+"0.00");			
			}else{
				txtGCMktVal.setText(" : "+priceFormat.format(Double.parseDouble(GCNOS.getGCMktVal())));
			}

			if(GCNOS.getGC52WL().equals("")){
				txtGCWL.setText(" : "+GCNOS.getGC52WL()+"0.00");			
			}else{
				txtGCWL.setText(" : "+priceFormat.format(Double.parseDouble(GCNOS.getGC52WL())));		
			}
			if(GCNOS.getGC52WH().equals("")){
				txtGCWH.setText(" : "+GCNOS.getGC52WH()+"0.00");			
			}else{
				txtGCWH.setText(" : "+priceFormat.format(Double.parseDouble(GCNOS.getGC52WH())));			
			}
			// Today's profit/loss is parsed with no empty check. testMethod stores "0.00" when the
			// key is absent, so a missing value shows " : 0.00".
			todayPrLoss.setText(" : "+ priceFormat.format(Double.parseDouble(GCNOS.get_todayPrLoss())));
			// countFormat rounds to a whole number, half-even: 12.5 shows "12" and 13.5 shows
			// "14". testMethod stores an empty get_noTrades or get_tradeToday when the key is
			// missing, and that row shows "0".
			noOfTrades.setText(" : "+ (GCNOS.get_noTrades().equals("") ? "0" : countFormat.format(Double.parseDouble(GCNOS.get_noTrades()))));
			tradeToday.setText(" : "+(GCNOS.get_tradeToday().equals("") ? "0" : countFormat.format(Double.parseDouble(GCNOS.get_tradeToday()))));
			// These text fields are shown as stored, and an absent value shows as just " : ".
			lstUpdateDate.setText(" : "+GCNOS.get_lastUpdateDate());
			txtExchange.setText(" : "+GCNOS.get_exchange());
			bookType.setText(" : "+GCNOS.get_bookType());
			txtSettlement.setText(" : "+GCNOS.get_settlement());
			txtTxnDate.setText(" : "+GCNOS.get_txnDate());
			dialog.show();

		} catch (Exception e) { 
			// A failure while building the popup only hides the progress bar after 100 ms, and no
			// dialog is shown.
			new Handler(Looper.getMainLooper())
			.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(ProgressBar.INVISIBLE);

						}
					}, 100); // <--- 100ms delay
		}
	}

	/**
	 * Marks the fragment as stopped, so a reply that arrives later is dropped and only releases
	 * the screen.
	 */
	@Override
	public void onStop() {
		super.onStop();
		callState = "stop";
	}

	/**
	 * Loads data when this tab becomes visible, but only if another screen has set
	 * Constants.longPressed.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if(isVisibleToUser)
		{
			// The flag is cleared before loading, so each long press leads to one load. Later
			// visits with the flag unset keep the current data.
			if (Constants.longPressed)
			{
				Constants.longPressed = false;
				makeserviceCall();

			}
		} 
	}
}
