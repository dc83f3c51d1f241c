/*
 * Shows a list of research ideas whose type contains "SHORT" and lets the user fetch a document
 * for one of them. When the view is created, a worker thread parses a response already held in
 * Constants.ServiceResp. A pull-to-refresh calls the getResearchdetails SOAP method instead, and
 * tapping a row asks for confirmation and then calls getResearchdetdownload with that row's scrip
 * code and research id. Both calls run on their own thread, sort the reply text by prefix ("99~"
 * success, "01~" message, known connection-failure texts) and post every view change to the main
 * looper, mostly after short delays. The serverResponse, callState and refreshMode fields are
 * shared between the caller, the worker thread and those posted runnables.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.AppStatus;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaInvevestIdea;
import com.obtanex.CustAdapter.InvestGetset;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Listens to clicks on its own list: onCreateView registers this instance with ideaListView, so
 * each tap reaches onItemClick with the row position.
 */
public class InvestmentIdeaFragmentFour extends Fragment implements AdapterView.OnItemClickListener {
	public View rootView;
	public ListView ideaListView;
	public ProgressBar progressBar;
	DecimalFormat decimalFormatter = new DecimalFormat("0.00");
	public String MyPREFERENCES = "LoginPref";
	public EditText searchEditText;
	/**
	 * Rows currently shown. testMethod replaces the whole list on the main thread and onItemClick
	 * reads it by position, so both must index the same list the adapter was built from.
	 */
	public ArrayList<InvestGetset> ideaList = new ArrayList<InvestGetset>();
	public Handler handler = null;
	/**
	 * Set to "refresh" only by the swipe listener. ServiceCall then keeps the report visible, and
	 * testMethod shows a "Data Refreshed" toast and stops the spinner.
	 */
	public String refreshMode = "";
	public SwipeRefreshLayout swipeRefreshLayout;
	public LinearLayout reportLayout;
	public TextView noRecordsText;
	/**
	 * Last raw reply. fileHandler writes it on a worker thread and the delayed dialog runnables
	 * read it later, so a newer call can overwrite it before a dialog appears.
	 */
	public String serverResponse = "";
	/**
	 * Reset to "start" before each call. A worker thread passes its reply on only while this is
	 * not "stop".
	 */
	public String callState = "";

	public InvestmentIdeaFragmentFour() {
	}

	/**
	 * Requests the full idea list for a refresh. It clears the search box, blocks touches on the
	 * window, hides the keyboard and sends five named SOAP properties taken from Constants.
	 * Whichever result handler runs later lifts the touch block.
	 */
	private void ServiceCall() {
		try{
			serverResponse = "";
			callState = "start";

			searchEditText.setText("");
			searchEditText.clearFocus();
			try {
				// FLAG_NOT_TOUCHABLE makes the whole window ignore touches until a clearFlags call
				// in a result or error handler. Every such path must clear it, or the screen stays
				// frozen.
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus can return null when no view has focus. The resulting exception
				// is caught here, so the SOAP call still goes out.
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}
			// During a pull-to-refresh the old list stays on screen. A plain load hides it until
			// testMethod has rows.
			if(!refreshMode.equals("refresh")) {
				reportLayout.setVisibility(View.INVISIBLE);
			}
			// Each PropertyInfo pairs a SOAP parameter name with its value. tcClientcode carries
			// the same LD_UID that the download call sends as the user name.
			PropertyInfo ldConstlcFirmNumber = new PropertyInfo(); PropertyInfo ldConstlcFinancialYear = new PropertyInfo(); PropertyInfo ldConstlcBranchId = new PropertyInfo();
			PropertyInfo ldConstlcDataString = new PropertyInfo();
			PropertyInfo uidTocheck = new PropertyInfo();
			ldConstlcFirmNumber.setName("lcFirmNumber"); ldConstlcFirmNumber.setValue(Constants.ConLDFirmNum); ldConstlcFinancialYear.setName("lcFinancialYear");
			ldConstlcFinancialYear.setValue(Constants.ConLDFinYrs); ldConstlcBranchId.setName("lcBranchId");
			ldConstlcBranchId.setValue(Constants.ConBranchId); ldConstlcDataString.setName("lcDataString");
			ldConstlcDataString.setValue(Constants.LD_ConStr); uidTocheck.setName("tcClientcode");
			uidTocheck.setValue(Constants.LD_UID);
			initiateSerViceCall("getResearchdetails",
					new PropertyInfo[]{ldConstlcFirmNumber,ldConstlcFinancialYear,ldConstlcBranchId,ldConstlcDataString,uidTocheck});
		}catch (Exception e1){
		e1.getMessage();
		}

	}



	/**
	 * Requests one research document. Unlike ServiceCall, it leaves the window touchable and the
	 * search box untouched. It sends nine properties: connection string, user id and password,
	 * firm, year and branch, and the client, scrip and research ids of the chosen row.
	 */
	private void ServiceCallDownload(String scripCode, String researchId) {
		try {
			serverResponse = "";
			callState = "start";
			try{
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}catch (Exception e){
				e.getMessage();
			}
			PropertyInfo dataString = new PropertyInfo();
			PropertyInfo userName = new PropertyInfo();
			PropertyInfo password = new PropertyInfo();
			PropertyInfo lcFirmNumber = new PropertyInfo();
			PropertyInfo lcFinancialYear = new PropertyInfo();
			PropertyInfo lcBranchId = new PropertyInfo();
			PropertyInfo tcClientcode = new PropertyInfo();
			PropertyInfo tcScripcode = new PropertyInfo();
			PropertyInfo tcResearchId = new PropertyInfo();
			dataString.setName("lcDataString");
			dataString.setValue(Constants.LD_ConStr);
			userName.setName("lcUserName");
			userName.setValue(Constants.LD_UID);
			password.setName("lcPassword");
			password.setValue(Constants.LD_PWD);
			lcFirmNumber.setName("lcFirmNumber");
			lcFirmNumber.setValue(Constants.ConLDFirmNum);
			lcFinancialYear.setName("lcFinancialYear");
			lcFinancialYear.setValue(Constants.ConLDFinYrs);
			lcBranchId.setName("lcBranchId");
			lcBranchId.setValue(Constants.ConBranchId);
			tcClientcode.setName("tcClientcode");
			tcClientcode.setValue(Constants.LD_UID);
			tcScripcode.setName("tcScripcode");
			tcScripcode.setValue(scripCode);
			tcResearchId.setName("tcResearchId");
			tcResearchId.setValue(researchId);
			initiateSerViceCallDownload("getResearchdetdownload",
					new PropertyInfo[]{dataString,userName,password,lcFirmNumber,lcFinancialYear,lcBranchId,tcClientcode,tcScripcode,tcResearchId});
		}catch(Exception e){
			e.getMessage();
		}
	}

	/**
	 * Runs the SOAP call on a new thread because Android forbids network access on the main
	 * thread. A session-expired reply goes to AndroidUtils.sessionAlert and anything else goes to
	 * fileHandler, in both cases only while callState is not "stop".
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] prop) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String response = AndroidUtils.callWebService(methodName, prop);
					Message msg = new Message();
					msg.obj = response;
					if (!callState.equals("stop")) {
						// Checked before fileHandler, because its "01~" branch would also match
						// this prefix and show a plain message dialog instead of the session
						// alert.
						if (response.startsWith("01~Session Expired, Please Re-login")) {
							AndroidUtils.sessionAlert(getContext());
						} else {
							fileHandler(response);
						}
					}
				} catch (Exception e) {
					// Any exception from the call or from routing lands here. The restore steps
					// must run on the main looper, and the inner catch runs the same steps again
					// if one of them throws.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							try{
								e.getMessage();
								progressBar.setVisibility(View.GONE);
								ideaListView.setEnabled(true);
								searchEditText.setEnabled(true);
								swipeRefreshLayout.setRefreshing(false);
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}catch (Exception e1){
								progressBar.setVisibility(View.GONE);
								ideaListView.setEnabled(true);
								searchEditText.setEnabled(true);
								swipeRefreshLayout.setRefreshing(false);
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
						}
					});
				}
			}

			// Sorts a reply by its text. Known connection-failure strings get a fixed "Server
			// cannot be connected" dialog after one second. "99~" replies are parsed, "01~"
			// replies show the text after the prefix, and anything else is shown whole. Every
			// dialog's OK re-enables the list and search box, stops the spinner and lifts the
			// touch block.
			private void fileHandler(final String result) {
				try {
					serverResponse = result;
					// The checks repeat the timeout, hostname and empty tests. A blank or
					// whitespace-only reply counts as a connection failure here and never reaches
					// the "99~" branch.
					if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")
							|| result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								try {
									// If creating or showing the dialog throws, the catch still
									// restores the controls and lifts the touch block 10 ms later.
									AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
												progressBar.setVisibility(View.GONE);
												ideaListView.setEnabled(true);
												searchEditText.setEnabled(true);
												swipeRefreshLayout.setRefreshing(false);
											getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									});
									alertDialog.show();
								} catch (Exception e) {
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										public void run() {
												progressBar.setVisibility(View.GONE);
												ideaListView.setEnabled(true);
												searchEditText.setEnabled(true);
												swipeRefreshLayout.setRefreshing(false);
												getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									}, 10);
								}
							}
						}, 1000);
					} else if (result.trim().startsWith("99~")) {
						// A limit of -1 keeps trailing empty fields, and the JSON is field 2: for
						// "99~x~{...}" the tokens are "99", "x" and "{...}". With fewer than three
						// fields the index throws, and the catch swallows it after the restore
						// below has already been posted.
						final String[] responseToken = serverResponse.split("\\~", -1);
						try {
							// Restores the report, progress bar, touch block and spinner 100 ms
							// from now while parsing continues on this worker thread. testMethod
							// posts its own update that fills the list.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
										reportLayout.setVisibility(View.VISIBLE);
										progressBar.setVisibility(View.GONE);
										getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										swipeRefreshLayout.setRefreshing(false);
								}
							}, 100);
							// Parsing runs on the worker thread. handleResponse never throws,
							// because it swallows testMethod's exceptions.
							handleResponse(responseToken[2]);
						} catch (Exception e) {
							e.getMessage();
						}
					} else if (result.startsWith("01~")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								// The message is read from serverResponse when this runs 50 ms
								// later, not from result.
								AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),false,"Alert");
								// substring(3) drops the three-character "01~" prefix, so "01~No
								// Data" is shown as "No Data".
								alertDialog.setMessage(serverResponse.trim().substring(3));
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
											progressBar.setVisibility(View.GONE);
											ideaListView.setEnabled(true);
											searchEditText.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
										getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								alertDialog.show();
							}
						}, 50);

					} else {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),false,"Alert");
								// Any reply with an unrecognised prefix is shown whole, only
								// trimmed.
								alertDialog.setMessage(serverResponse.trim());
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
											progressBar.setVisibility(View.GONE);
											ideaListView.setEnabled(true);
											searchEditText.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
										getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								alertDialog.show();
							}
						}, 50);
					}
				} catch (Exception e) {
					// Reached if sorting the reply itself throws. The controls and touch block are
					// restored 10 ms later without a dialog.
					e.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
								progressBar.setVisibility(View.GONE);
								ideaListView.setEnabled(true);
								searchEditText.setEnabled(true);
								swipeRefreshLayout.setRefreshing(false);
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 10);
				}
			}

		}).start();
	}



	/**
	 * Same pattern as initiateSerViceCall but for the download method. It first asks AppStatus for
	 * internet access and shows "Internet Not Connected" when there is none. None of its handlers
	 * clear FLAG_NOT_TOUCHABLE, which matches ServiceCallDownload never setting it.
	 */
	private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] prop) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (AppStatus.getInstance(getActivity()).isInternetAccessible()) {
							try {
								String response = AndroidUtils.callWebService(methodName, prop);
								// A session-expired reply goes only to the session alert, not on
								// to fileHandler, whose "01~" branch would show a second dialog.
								if (response.startsWith("01~Session Expired, Please Re-login")) {
									AndroidUtils.sessionAlert(getContext());
									return;
								}
								Message msg = new Message();
								msg.obj = response;
								if (!callState.equals("stop")) {
									fileHandler(response);
								}
							} catch (Exception e) {
								// Errors from the call restore the progress bar, list, search box
								// and spinner on the main looper.
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									public void run() {
										e.getMessage();
											progressBar.setVisibility(View.GONE);
											ideaListView.setEnabled(true);
											searchEditText.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
									}
								});
							}
					} else {
							// With no connection no request is sent. The alert appears 10 ms later
							// and its OK restores the controls.
							try {
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),"Alert",false,"Internet Not Connected");
										alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
													progressBar.setVisibility(View.GONE);
													ideaListView.setEnabled(true);
													searchEditText.setEnabled(true);
													swipeRefreshLayout.setRefreshing(false);
											}
										});
										alertDialog.show();
									}
								}, 10);


							} catch (Exception e1) {
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
											progressBar.setVisibility(View.GONE);
											ideaListView.setEnabled(true);
											searchEditText.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
									}
								}, 10);
							};
					}
				} catch (Exception e1) {
					progressBar.setVisibility(View.GONE);
					ideaListView.setEnabled(true);
					searchEditText.setEnabled(true);
					swipeRefreshLayout.setRefreshing(false);
				}
			}

			// Same sorting as the list call's fileHandler, except that a "99~" reply opens a
			// document viewer instead of filling the list, and no branch touches the window's
			// touch flag.
			private void fileHandler(final String result) {
				try {
					serverResponse = result;
					if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")
							|| result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								try {
									AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
												progressBar.setVisibility(View.GONE);
												ideaListView.setEnabled(true);
												searchEditText.setEnabled(true);
												swipeRefreshLayout.setRefreshing(false);
										}
									});
									alertDialog.show();
								} catch (Exception e) {
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										public void run() {
												progressBar.setVisibility(View.GONE);
												ideaListView.setEnabled(true);
												searchEditText.setEnabled(true);
												swipeRefreshLayout.setRefreshing(false);

										}
									}, 10);
								}
							}
						}, 1000);
					} else if (result.trim().startsWith("99~")) {
						// Here the file name is field 1: for "99~name.pdf" Constants.Filename, a
						// static field, becomes "name.pdf", and ViewPdf receives pdf1stUrl
						// followed by that name one second later. Only the progress bar is reset
						// before the activity starts.
						final String[] responseToken = serverResponse.split("\\~", -1);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								try {
									Constants.Filename = responseToken[1];
									progressBar.setVisibility(View.GONE);
									Intent intent = new Intent(getActivity(), ViewPdf.class);
									intent.putExtra("url", Constants.pdf1stUrl + Constants.Filename);
									startActivity(intent);
								} catch (Exception e) {
									e.getMessage();
								}
							}
						}, 1000);
					} else if (result.startsWith("01~")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),false,"Alert");
								alertDialog.setMessage(serverResponse.trim().substring(3));
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
											progressBar.setVisibility(View.GONE);
											ideaListView.setEnabled(true);
											searchEditText.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
									}
								});
								alertDialog.show();
							}
						}, 50);

					} else {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								AlertDialog alertDialog  = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),false,"Alert");
								alertDialog.setMessage(serverResponse.trim());
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
											progressBar.setVisibility(View.GONE);
											ideaListView.setEnabled(true);
											searchEditText.setEnabled(true);
											swipeRefreshLayout.setRefreshing(false);
									}
								});
								alertDialog.show();
							}
						}, 50);
					}
				} catch (Exception e) {
					e.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
								progressBar.setVisibility(View.GONE);
								ideaListView.setEnabled(true);
								searchEditText.setEnabled(true);
								swipeRefreshLayout.setRefreshing(false);
						}
					}, 10);
				}
			}
		}).start();

	}
	/**
	 * Runs testMethod and drops any exception it throws, so callers on worker threads never see a
	 * parse failure. testMethod already posts its own error handling.
	 */
	private void handleResponse(final String response) {
		try {
			testMethod(response);
		} catch (Exception e) {
		}

	}

	/**
	 * Parses the "GT" array of a JSON object into InvestGetset rows on the calling worker thread
	 * and posts the result to the main thread after 100 ms. Only entries whose CIDEATYPE, trimmed
	 * and upper-cased, contains "SHORT" are kept, so "Short Term" passes and "Long Term" does not.
	 * Each field falls back to "" when it is missing, blank or the literal text "null".
	 */
	private void testMethod(String response) {

		try {
			// The pattern "0.00" always prints two decimals using the default locale's separator:
			// "12.5" becomes "12.50" and "7" becomes "7.00". A value that Double.parseDouble
			// cannot read throws and sends the whole parse to the final catch.
			NumberFormat formatter = new DecimalFormat("0.00");
			// Getting JSON Array from the response
			JSONArray json = new JSONObject(response).getJSONArray("GT");

			// An empty array shows the no-records text. A non-empty array whose entries all fail
			// the SHORT filter instead hides the report without showing that text.
			if (json.length() != 0) {
					// A fresh list is built on this worker thread; the main-thread runnable below
					// makes it ideaList, and onItemClick indexes it, so it must stay the list the
					// adapter was built from.
					final ArrayList<InvestGetset> newList = new ArrayList<InvestGetset>();
					for (int i = 0; i < json.length(); i++) {
						InvestGetset datatoAdd = new InvestGetset();
						// Getting json content
						JSONObject c = json.getJSONObject(i);
						if (c.getString("CIDEATYPE").trim().toUpperCase().contains("SHORT")) {
							if (c.has("CIDEATYPE") && !c.getString("CIDEATYPE").trim().equals("") && !c.getString("CIDEATYPE").equals("null"))
								datatoAdd.set_IdeaType(c.getString("CIDEATYPE"));
							else
								datatoAdd.set_IdeaType("");

							if (c.has("DIDEARECODATE") && !c.getString("DIDEARECODATE").trim().equals("") && !c.getString("DIDEARECODATE").equals("null"))
								datatoAdd.set_IdeaRecordDate(c.getString("DIDEARECODATE"));
							else
								datatoAdd.set_IdeaRecordDate("");

							if (c.has("DIDEAVALIDUPTO") && !c.getString("DIDEAVALIDUPTO").trim().equals("") && !c.getString("DIDEAVALIDUPTO").equals("null"))
								datatoAdd.set_IdeaValidUptoDate(c.getString("DIDEAVALIDUPTO"));
							else
								datatoAdd.set_IdeaValidUptoDate("");

							if (c.has("CSCRIPCODE") && !c.getString("CSCRIPCODE").trim().equals("") && !c.getString("CSCRIPCODE").equals("null"))
								datatoAdd.set_ScripCode(c.getString("CSCRIPCODE"));
							else
								datatoAdd.set_ScripCode("");

							if (c.has("CSCRIPNAME") && !c.getString("CSCRIPNAME").trim().equals("") && !c.getString("CSCRIPNAME").equals("null"))
								datatoAdd.set_ScripName(c.getString("CSCRIPNAME"));
							else
								datatoAdd.set_ScripName("");

							if (c.has("CBUYORSELL") && !c.getString("CBUYORSELL").trim().equals("") && !c.getString("CBUYORSELL").equals("null"))
								datatoAdd.set_BuyOrSell(c.getString("CBUYORSELL"));
							else
								datatoAdd.set_BuyOrSell("");


							// Entry, end and target prices and the market rate go through the
							// two-decimal formatter. NRETURNSPERCENTAGE is stored as received.
							if (c.has("NSTARTENTRYPRICE") && !c.getString("NSTARTENTRYPRICE").trim().equals("") && !c.getString("NSTARTENTRYPRICE").equals("null"))
								datatoAdd.set_StartEntryPrice(formatter.format(Double.parseDouble(c.getString("NSTARTENTRYPRICE"))));
							else
								datatoAdd.set_StartEntryPrice("");

							if (c.has("NENDENTRYPRICE") && !c.getString("NENDENTRYPRICE").trim().equals("") && !c.getString("NENDENTRYPRICE").equals("null"))
								datatoAdd.set_EndEntryPrice(formatter.format(Double.parseDouble(c.getString("NENDENTRYPRICE"))));
							else
								datatoAdd.set_EndEntryPrice("");

							if (c.has("NTARGETPRICE") && !c.getString("NTARGETPRICE").trim().equals("") && !c.getString("NTARGETPRICE").equals("null"))
								datatoAdd.set_TragetPrice(formatter.format(Double.parseDouble(c.getString("NTARGETPRICE"))));
							else
								datatoAdd.set_TragetPrice("");

							if (c.has("NRETURNSPERCENTAGE") && !c.getString("NRETURNSPERCENTAGE").trim().equals("") && !c.getString("NRETURNSPERCENTAGE").equals("null"))
								datatoAdd.set_ReturnPercentage(c.getString("NRETURNSPERCENTAGE"));
							else
								datatoAdd.set_ReturnPercentage("");

							if (c.has("CRESEARCHFILETYPE") && !c.getString("CRESEARCHFILETYPE").trim().equals("") && !c.getString("CRESEARCHFILETYPE").equals("null"))
								datatoAdd.set_ResearchFileType(c.getString("CRESEARCHFILETYPE"));
							else
								datatoAdd.set_ResearchFileType("");

							if (c.has("CREMARKS") && !c.getString("CREMARKS").trim().equals("") && !c.getString("CREMARKS").equals("null"))
								datatoAdd.set_Remark(c.getString("CREMARKS"));
							else
								datatoAdd.set_Remark("");

							if (c.has("CRESEARCHID") && !c.getString("CRESEARCHID").trim().equals("") && !c.getString("CRESEARCHID").equals("null"))
								datatoAdd.set_ResearchId(c.getString("CRESEARCHID"));
							else
								datatoAdd.set_ResearchId("");

							if (c.has("DLASTUPDATEDATE") && !c.getString("DLASTUPDATEDATE").trim().equals("") && !c.getString("DLASTUPDATEDATE").equals("null")) {
								try {
									// Passes the input pattern "yyyy-MM-dd'T'HH:mm:ss" and a
									// day/month/year, 12-hour output pattern with AM/PM to
									// Encryption.FormatDate. If that throws, the row is still
									// added, only without a date.
									datatoAdd.set_LastUpdateDate(new Encryption().FormatDate((c.getString("DLASTUPDATEDATE").trim()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
								} catch (Exception e) {
									e.getMessage();
								}
							} else
								datatoAdd.set_LastUpdateDate("");

							if (c.has("CUSER") && !c.getString("CUSER").trim().equals("") && !c.getString("CUSER").equals("null"))
								datatoAdd.set_User(c.getString("CUSER"));
							else
								datatoAdd.set_User("");

							if (c.has("NMARKETRATE") && !c.getString("NMARKETRATE").trim().equals("") && !c.getString("NMARKETRATE").equals("null"))
								datatoAdd.set_MarketRate(formatter.format(Double.parseDouble(c.getString("NMARKETRATE"))));
							else
								datatoAdd.set_MarketRate("");
							newList.add(datatoAdd);
						}
					}
					// Runs on the main thread 100 ms later. The getActivity check skips the update
					// if the fragment was detached in the meantime.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							if (getActivity() == null) {
								return;
							}
							// The list is swapped here on the main thread just before a new
							// adapter is built from it, which keeps onItemClick's positions in
							// step with the rows shown.
							ideaList = newList;
							if (ideaList.size() > 0) {
								reportLayout.setVisibility(View.VISIBLE);
								progressBar.setVisibility(View.GONE);
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								CustAdaInvevestIdea adapter = new CustAdaInvevestIdea(getActivity(), ideaList);
								ideaListView.setAdapter(adapter);
							} else {
								reportLayout.setVisibility(View.GONE);
								progressBar.setVisibility(View.GONE);
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
							// Only a pull-to-refresh stops the spinner and confirms with a toast
							// here.
							if (refreshMode.equals("refresh")) {
								Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
								swipeRefreshLayout.setRefreshing(false);
							}
						}
					}, 100);

			} else {
				// Hides the report rather than leaving stale rows, and shows the no-records text.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
							progressBar.setVisibility(View.GONE);
							reportLayout.setVisibility(View.GONE);
							swipeRefreshLayout.setRefreshing(false);
							noRecordsText.setVisibility(View.VISIBLE);
					}
				}, 10);

			}
		} catch (final Exception e) {
			// A JSON or number-format failure hides the progress bar, stops the spinner, lifts the
			// touch block and reports the exception through AppUtils.showError.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
						progressBar.setVisibility(View.GONE);
						swipeRefreshLayout.setRefreshing(false);
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						AppUtils.showError(e, getContext(),Toast.LENGTH_SHORT);
				}
			}, 100);
		}
	}

	/**
	 * Inflates the layout, binds the views and sets the item and refresh listeners. It then loads
	 * the first data on a background thread from the response already stored in
	 * Constants.ServiceResp, without calling the service.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_investment_idea_four, container,
				false);
		// Any failure while binding views is swallowed, and the inflated root is still returned.
		try{

		reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);

		final LinearLayout headerlayout = (LinearLayout) rootView
				.findViewById(R.id.totalview);



		ideaListView = (ListView) rootView.findViewById(R.id.lstTrailList);
		progressBar = (ProgressBar) rootView.findViewById(R.id.basic);

		searchEditText = (EditText) rootView.findViewById(R.id.search);
		noRecordsText = (TextView) rootView.findViewById(R.id.txtNorecords);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);

		ideaListView.setOnItemClickListener(this);

		// Field 1 of the stored response is the JSON: for "a~{...}" this passes "{...}" to
		// handleResponse, while a refresh reply uses field 2. A stored response without "~" makes
		// the index throw, and the catch only hides the progress bar.
		new Thread(){
			@Override
			public void run() {
				try{
					if(Constants.ServiceResp.equals("")){
						// An empty stored response gets an alert after 500 ms whose OK only
						// dismisses it. The progress bar is left as it is.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								AlertDialog AD  = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");
								AD.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								AD.show();
							}
						}, 500);
					}else{
						String[] responseToken = Constants.ServiceResp.split("\\~", -1);
						final String responseToSend = responseToken[1];
						handleResponse(responseToSend);
					}

				}catch(Exception e){
					e.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					}, 50);
				}
			}
		}.start();

		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// While the layout is disabled, the swipe gesture cannot start a refresh, so the listener
		// below runs only after the layout is enabled again.
		swipeRefreshLayout.setEnabled(false);
		swipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {

						try {
							// Setting refreshMode first makes ServiceCall keep the current list
							// visible and makes testMethod show the refresh toast.
							refreshMode = "refresh";
							searchEditText.setText("");
							searchEditText.clearFocus();
							refreshServiceCall();
						} catch (Exception e) {
							ideaListView.setEnabled(true);
							searchEditText.setEnabled(true);
							e.getMessage();
						}
					}
				}
		);
		}catch(Exception e){

		}

		return rootView;
	}

	private void refreshServiceCall() {
		ServiceCall();
	}

	/**
	 * Asks before downloading the tapped row's document. YES shows the progress bar and starts the
	 * download call.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

		try{
		// The row is captured now, so a refresh that replaces ideaList while the dialog is open
		// does not change which document is requested. A position past the end of the list throws
		// and is swallowed by the catch.
		final InvestGetset selected = ideaList.get(position);

		AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
		alertDialog.setTitle("Alert");
		alertDialog.setCancelable(false);
		alertDialog.setMessage("Do you want to Download and Share Document ?");
		// The deprecated setButton fills the positive slot and setButton2 the negative one, so NO
		// sits in the positive button and YES in the negative. Both dismiss the dialog, and only
		// YES does anything else.
		alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				progressBar.setVisibility(View.VISIBLE);
				startDownloadCall(selected.get_ScripCode(),selected.get_ResearchId());


			}
		});
		alertDialog.show();
	}catch (Exception e){
		e.getMessage();
	}
	}

	private void startDownloadCall(String scripCode, String researchId) {
		ServiceCallDownload(scripCode, researchId);
	}
}
