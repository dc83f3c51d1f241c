/*
 * Shows a depository transaction report as an expandable list grouped by ISIN, with a search box
 * that filters it. onCreate wires the views, then parses the report JSON already held in Constants
 * on a background thread. jsonParsing fills the shared transactions, groupItems and
 * groupedTransactions fields and sends message 1 to the main-thread handler, which binds them to a
 * new adapter. A refresh, from the swipe listener or the popup menu, builds 24 SOAP parameters and
 * calls ClientWiseTransaction through initiateSerViceCall; the reply is checked, split on '~', and
 * its third field is parsed the same way. The handler must exist before any parse finishes, and a
 * refresh disables the controls until runnables posted from the reply path enable them again.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.NSDLExpandableListAapter;
import com.obtanex.CustAdapter.NSDLTxn;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class NSDLTxnReport extends AppCompatActivity {
	public String strFileName;
	public NSDLExpandableListAapter adapter;
	public SwipeRefreshLayout swipeRefresh;
	private ExpandableListView listView;
	/**
	 * Index of the group currently open, or -1 when none has been expanded yet; the expand
	 * listener reads and writes it only through the static accessors, and uses it to collapse the
	 * previous group.
	 */
	private int lastExpandedPosition = -1;
	public ProgressBar progressBar;
	/**
	 * Created in onCreate on the main thread, so its messages run there; jsonParsing, which runs
	 * on worker threads, signals it with what 1 once the collections are built.
	 */
	public Handler handler = null;
	/**
	 * Maps each group's first data row (an entry of transactions) to that group's child list;
	 * every parse replaces it with a new map.
	 */
	public HashMap groupedTransactions;
	/**
	 * Child list of the group jsonParsing is currently building; it is replaced with a fresh list
	 * whenever the ISIN changes, so each map value is a distinct list.
	 */
	public ArrayList groupItems;
	/**
	 * One row per run of consecutive same-ISIN records, in reply order; these are the group rows
	 * handed to the adapter.
	 */
	public ArrayList transactions;
	public EditText searchBox;
	public String temp;
	/**
	 * Third '~' field of the latest service reply, written by fileHandler and read by the thread
	 * it starts.
	 */
	public String res;
	public ExpandableListView expandableList;
	public static final String ShaPref = "MyShaPreff";
	public ImageView downloadPdfButton;
	public ImageView userPic;

	// This method is use to set all required colors
	private void designSettings() {
		// Both branches paint the same parentLayout with the same 270 argument; only the three
		// colours passed differ.
		if (Constants.isDarkMOdeOn == false) {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
		}else{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
		}
	}

	/**
	 * Runs the named SOAP call on a new thread so the network wait stays off the main thread. A
	 * session-expired reply goes to AndroidUtils.sessionAlert and any other reply goes to
	 * fileHandler; every later view change is posted to the main looper because views can only be
	 * changed there.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] propetyInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String reply = AndroidUtils.callWebService(methodName, propetyInfo);
					// Prefix match, so any text after this status still counts as an expired
					// session and fileHandler is skipped.
					if (reply.startsWith("01~Session Expired, Please Re-login")) {
						AndroidUtils.sessionAlert(NSDLTxnReport.this);
					} else {
						Message msg = new Message();
						msg.obj = reply;
						fileHandler(reply);
					}
				} catch (NullPointerException e) {
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				} catch (Exception e) {
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				}
			}

			// Sorts the reply into a connection failure, a server-reported internet failure, or
			// report data, and for data parses the report on a further thread.
			private void fileHandler(final String reply) {
				// The HTTP 500, timeout and empty cases must match exactly after trimming, while
				// the host lookup failure only needs to appear somewhere in the reply.
				try {if (reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || reply.trim().equals("") || reply.trim().equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname")){
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							// This dialog's OK does nothing; the list, search box and spinners are
							// released right after show() instead.
							final AlertDialog alertDialog = new AlertDialog.Builder(NSDLTxnReport.this, R.style.MyAlertDialogTheme).create();
							alertDialog.setTitle("Alert Dialog");
							alertDialog.setMessage("Could not Connect to Server Please Try Later");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alertDialog.show();
							expandableList.setEnabled(true);
							searchBox.setEnabled(true);
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);

						}
					}, 50);
				}
				else {
					// The reply is '~'-separated and its third field is the status text; with
					// fewer than three fields param[2] throws and the catch hides the spinners
					// and unlocks the controls. Limit -1 keeps trailing empty fields so field positions stay
					// fixed.
					String[] param = reply.split("\\~", -1);
					res = param[2];

					// Parsing runs on a further thread, so fileHandler goes straight on to post
					// the cleanup runnable at its end.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The constant is on the left, so a null res gives false instead
								// of throwing.
								if ("Internet Fail to Connected".equals(res)) {
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											// userPic is re-enabled only when this OK is tapped;
											// the progress bar is hidden at once, and the runnable
											// posted at the end of fileHandler still releases the
											// list and search box.
											final AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NSDLTxnReport.this, R.style.MyAlertDialogTheme), "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
											alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													expandableList.setEnabled(true);
													searchBox.setEnabled(true);
													userPic.setEnabled(true);
													swipeRefresh.setRefreshing(false);
												}
											});
											alertDialog.show();
											progressBar.setVisibility(View.INVISIBLE);
										}
									}, 50);
								}
								else
								{
									// The toast and re-enabling are posted before parsing starts,
									// so they can run while parseJson is still working on this
									// thread.
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										public void run() {
											Toast.makeText(NSDLTxnReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
											expandableList.setEnabled(true);
											searchBox.setEnabled(true);
											userPic.setEnabled(true);
											swipeRefresh.setRefreshing(false);
										}
									}, 50);
									// The list is rebuilt from the reply's report field.
									parseJson(NSDLTxnReport.this, res);
								}
							}catch(NullPointerException e){
								MyApplication.getInstance().trackException(e);
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										progressBar.setVisibility(View.INVISIBLE);
										swipeRefresh.setRefreshing(false);
									}
								}, 100);
							} catch(Exception e){
								MyApplication.getInstance().trackException(e);
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										progressBar.setVisibility(View.INVISIBLE);
										swipeRefresh.setRefreshing(false);
									}
								}, 100);
							}
						}
					}).start();
				}
				// Posted on every path that does not throw, error or data, 50 ms after it is
				// reached; it does not touch userPic, which is left to the branch-specific
				// runnables above.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					expandableList.setEnabled(true);
					searchBox.setEnabled(true);
					swipeRefresh.setRefreshing(false);
					}
				}, 50);} catch(NullPointerException e){
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							expandableList.setEnabled(true);
							searchBox.setEnabled(true);
							userPic.setEnabled(true);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				}catch(Exception e){
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							expandableList.setEnabled(true);
							searchBox.setEnabled(true);
							userPic.setEnabled(true);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				}
			}
		}).start();
	}


	// parse json: one group per ISIN, with a header row and its transactions as children
	private void jsonParsing(String jsonData) {
		try{
			// When equals("") is true isEmpty() is also true, so this is just the empty-string
			// test; a null argument throws here and is handled by the outer catch.
			if (jsonData.equals("") && jsonData.isEmpty()) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
					final AlertDialog alertDialog = new AlertDialog.Builder(NSDLTxnReport.this, R.style.MyAlertDialogTheme).create();
					alertDialog.setTitle("Alert Dialog");
					alertDialog.setMessage("Something went wrong");
					alertDialog.setIcon(R.drawable.spam);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
					progressBar.setVisibility(View.INVISIBLE);
					swipeRefresh.setRefreshing(false);
					}
				}, 1000);
			}
			else {
				JSONObject json = new JSONObject(jsonData);
				// Rows are read from the array under the key GT; a missing key throws
				// JSONException and ends in the outer catch.
				JSONArray jArray = json.getJSONArray("GT");
				transactions = new ArrayList();
				groupItems = new ArrayList();
				groupedTransactions = new HashMap();
				int k = 0;
				// Pattern '#' prints the number with no decimals, so 4567.0 becomes 4567; a
				// fraction is rounded half-even, 12.5 giving 12 and 13.5 giving 14.
				NumberFormat formatter = new DecimalFormat("#");
				if (!(jArray.length() == 0)) {
					String componyName = "CCOMPANYNAME";
					Constants.scripName = componyName;
					// Marks that no row has been seen yet; the == tests below compare references,
					// so only the first row, before isin is reassigned from the data, takes the
					// sentinel branch.
					String isin = "begins";
					// The first pass keeps only the first row of each run of consecutive equal
					// ISINs; for ISINs A, A, B, A it keeps rows 1, 3 and 4, so a code that comes
					// back later starts a new group.
					for (int i = 0; i < jArray.length(); i++) {
						NSDLTxn txn = new NSDLTxn();
						JSONObject job = jArray.getJSONObject(i);
						if (job.getString("CISINCODE").equals(isin) || isin == "begins") {
							if (isin == "begins") {
								isin = job.getString("CISINCODE");
								txn.setIsin(job.getString("CISINCODE"));
								txn.setShortName(job.getString("CCOMPANYNAME"));
								txn.setDate(job.getString("DTRANSACTIONDATE"));
								double docno = Double.parseDouble(job.getString("NNSDLDPMTRANSACTIONNO"));
								txn.setTxnCd(formatter.format(docno));
								txn.setCr(job.getString("CRNQUANTITY"));
								txn.setDr(job.getString("DRNQUANTITY"));
								txn.setClosingBal(job.getString("NQUANTITY"));
								txn.setcnsdlcp(job.getString("CNSDLDESCRIPTION"));
								transactions.add(txn);
							} else {
								isin = job.getString("CISINCODE");
							}
						} else {
							isin = job.getString("CISINCODE");
							txn.setIsin(job.getString("CISINCODE"));
							txn.setShortName(job.getString("CCOMPANYNAME"));
							txn.setDate(job.getString("DTRANSACTIONDATE"));
							double docno = Double.parseDouble(job.getString("NNSDLDPMTRANSACTIONNO"));
							txn.setTxnCd(formatter.format(docno));
							txn.setCr(job.getString("CRNQUANTITY"));
							txn.setDr(job.getString("DRNQUANTITY"));
							txn.setClosingBal(job.getString("NQUANTITY"));
							txn.setcnsdlcp(job.getString("CNSDLDESCRIPTION"));
							transactions.add(txn);

						}
					}
					// The second pass walks the same rows to build each group's children, with k
					// pointing at the first-pass row that owns the current group; it uses the same
					// ISIN-change rule as the first pass so k stays in step with transactions.
					isin = "begins";
					for (int i = 0; i < jArray.length(); i++) {
						NSDLTxn txn = new NSDLTxn();
						JSONObject job = jArray.getJSONObject(i);
						if (job.getString("CISINCODE").equals(isin) || isin == "begins") {
							if (isin == "begins") {
								isin = job.getString("CISINCODE");
								// Each group's first child is a heading row of fixed column
								// labels, followed by the data rows.
								txn.setIsin("klmn");
								txn.setShortName("faf");
								txn.setDate("Date       ");
								txn.setTxnCd("Txn Code");
								txn.setCr("Credit");
								txn.setDr("Debit");
								txn.setClosingBal("Close Bal");
								groupItems.add(txn);
								// The put is repeated after every add with the same key and list,
								// so the map always holds the list being filled; the first group
								// is keyed by transactions.get(0).
								groupedTransactions.put(transactions.get(k), groupItems);
								txn = new NSDLTxn();
								txn.setIsin(job.getString("CISINCODE"));
								txn.setShortName(job.getString("CCOMPANYNAME"));
								txn.setDate(job.getString("DTRANSACTIONDATE"));
								double docno = Double.parseDouble(job.getString("NNSDLDPMTRANSACTIONNO"));
								txn.setTxnCd(formatter.format(docno));
								txn.setCr(job.getString("CRNQUANTITY"));
								txn.setDr(job.getString("DRNQUANTITY"));
								txn.setClosingBal(job.getString("NQUANTITY"));
								txn.setcnsdlcp(job.getString("CNSDLDESCRIPTION"));
								groupItems.add(txn);
								groupedTransactions.put(transactions.get(k), groupItems);
							} else {
								// A repeated ISIN appends one more data row to the current group.
								// Tracing A, A, B: group A1 ends as heading, A1, A2, and group B1
								// as heading, B1.
								isin = job.getString("CISINCODE");
								txn.setIsin(job.getString("CISINCODE"));
								txn.setShortName(job.getString("CCOMPANYNAME"));
								txn.setDate(job.getString("DTRANSACTIONDATE"));
								double docno = Double.parseDouble(job.getString("NNSDLDPMTRANSACTIONNO"));
								txn.setTxnCd(formatter.format(docno));
								txn.setCr(job.getString("CRNQUANTITY"));
								txn.setDr(job.getString("DRNQUANTITY"));
								txn.setClosingBal(job.getString("NQUANTITY"));
								txn.setcnsdlcp(job.getString("CNSDLDESCRIPTION"));
								groupItems.add(txn);
								groupedTransactions.put(transactions.get(k), groupItems);
							}
						} else {
							// A new ISIN opens a fresh list and moves k to the next first-pass
							// row, which is this same record because both passes split runs alike.
							groupItems = new ArrayList();
							k++;
							isin = job.getString("CISINCODE");
							txn.setIsin("klmn");
							txn.setShortName("faf");
							txn.setDate("Date       ");
							txn.setTxnCd("Txn Code");
							txn.setCr("Credit");
							txn.setDr("Debit");
							txn.setClosingBal("Close Bal");
							groupItems.add(txn);
							groupedTransactions.put(transactions.get(k), groupItems);
							txn = new NSDLTxn();
							txn.setIsin(job.getString("CISINCODE"));
							txn.setShortName(job.getString("CCOMPANYNAME"));
							txn.setDate(job.getString("DTRANSACTIONDATE"));
							double docno = Double.parseDouble(job.getString("NNSDLDPMTRANSACTIONNO"));
							txn.setTxnCd(formatter.format(docno));
							txn.setCr(job.getString("CRNQUANTITY"));
							txn.setDr(job.getString("DRNQUANTITY"));
							txn.setClosingBal(job.getString("NQUANTITY"));
							txn.setcnsdlcp(job.getString("CNSDLDESCRIPTION"));
							groupItems.add(txn);
							groupedTransactions.put(transactions.get(k), groupItems);
						}
					}
					// Sent only after both passes finish, so the new adapter is built from
					// complete collections.
					handler.sendEmptyMessage(1);
				} else {
					// An empty GT array shows No Record Found after one second and does not call
					// setAdapter, so the list keeps whatever adapter it already had.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							try{
								AlertDialog alertDialog = new AlertDialog.Builder(
										NSDLTxnReport.this, R.style.MyAlertDialogTheme).create();
								alertDialog.setTitle("Alert Dialog");
								alertDialog.setMessage("No Record Found");
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alertDialog.show();
								progressBar.setVisibility(View.INVISIBLE);
								swipeRefresh.setRefreshing(false);
							}catch(Exception e){
								MyApplication.getInstance().trackException(e);
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									public void run() {
										progressBar.setVisibility(View.INVISIBLE);
										swipeRefresh.setRefreshing(false);
									}
								}, 100);
							}
						}
					}, 1000);
				}
			}
		}catch(Exception e){
			// Covers malformed JSON, a missing key, a non-numeric transaction number and any other
			// failure in both passes; only the spinners are hidden and no message is shown.
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					swipeRefresh.setRefreshing(false);
				}
			}, 100);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdsl_txn_main);
		// A non-null bundle means the activity is being recreated; if the connection string in
		// Constants is empty, or the top task belongs to another package, the app is relaunched
		// instead of continuing.
		if (savedInstanceState != null) {
			if (Constants.NSDL_ConStr.isEmpty()) {
				restartApp(NSDLTxnReport.this);
			} else {
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// Only the top task is requested, so the check looks at one entry; an empty list
				// skips the package test.
				List taskInfo = am.getRunningTasks(1);
				if(!taskInfo.isEmpty()) {
					if (!((ActivityManager.RunningTaskInfo) taskInfo.get(0)).topActivity.getPackageName().equals(getPackageName())) {
						restartApp(NSDLTxnReport.this);
					}
				}
			}
		}
		androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
		TextView textViewTitle = (TextView) findViewById(R.id.toolbar_title);
		textViewTitle.setText("NSDL Transaction");
		userPic = (ImageView) findViewById(R.id.userPro);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
		downloadPdfButton = (ImageView)findViewById(R.id.downloadPdf);
		ImageView downloadXlsButton = (ImageView)findViewById(R.id.downloadXls);
		// Both download icons stay hidden on this screen.
		downloadXlsButton.setVisibility(View.GONE);
		downloadPdfButton.setVisibility(View.GONE);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// End of Swipe effect

		designSettings();
		// Swipe to Refresh Click event
		swipeRefresh.setEnabled(false);
		// The gesture is disabled just above, so this listener runs only if swipeRefresh is
		// enabled elsewhere; the popup's refresh item sends the same request.
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try{
					// RefreshPara holds the from date, to date and financial year joined by '|'.
					// Pattern.quote is needed because a bare | is regex alternation; for a|b|c the
					// fields are a, b and c, and fewer than three fields throws into the catch
					// below.
					final String[] dates = Constants.RefreshPara.split(Pattern.quote("|"), -1);
					final String fromDate = dates[0];
					final String toDate = dates[1];
					final String finYearP = dates[2];
					// The service reads 24 named parameters; each slot gets both a name and a
					// value below, so the index used for a name must match the index used for its
					// value.
					final PropertyInfo[] propetyInfo = new PropertyInfo[]{
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
					};
					propetyInfo[0].setName("p_UserName");
					propetyInfo[0].setValue(Constants.NsdlDatabaseId);
					propetyInfo[1].setName("p_Password");
					propetyInfo[1].setValue(Constants.NsdlDatabasePwd);
					propetyInfo[2].setName("p_DataString");
					propetyInfo[2].setValue(Constants.NSDL_ConStr);
					propetyInfo[3].setName("p_FromTransactionDate");
					propetyInfo[3].setValue(fromDate);
					propetyInfo[4].setName("p_ToTransactionDate");
					propetyInfo[4].setValue(toDate);
					propetyInfo[5].setName("p_EntireClient");
					propetyInfo[5].setValue(Boolean.FALSE);
					propetyInfo[6].setName("p_BranchCode");
					propetyInfo[6].setValue("");
					propetyInfo[7].setName("p_FromFamilyCode");
					propetyInfo[7].setValue("");
					propetyInfo[8].setName("p_ToFamilyCode");
					propetyInfo[8].setValue("");
					propetyInfo[9].setName("p_GroupCode");
					propetyInfo[9].setValue("");
					propetyInfo[10].setName("p_UDSClientId");
					propetyInfo[10].setValue("");
					propetyInfo[11].setName("p_FromClientName");
					propetyInfo[11].setValue("");
					propetyInfo[12].setName("p_ToClientName");
					propetyInfo[12].setValue("");
					propetyInfo[13].setName("p_FromClientCode");
					propetyInfo[13].setValue(Constants.ConNSDLUsrId);
					propetyInfo[14].setName("p_ToClientCode");
					propetyInfo[14].setValue(Constants.ConNSDLUsrId);
					propetyInfo[15].setName("p_FirmNumber");
					propetyInfo[15].setValue(Constants.ConNSDLFirmNo);
					propetyInfo[16].setName("p_SortOrder");
					// Sort order goes out as an int, the flags as Boolean objects and the other
					// values as strings.
					propetyInfo[16].setValue(0);
					propetyInfo[17].setName("p_FinYear");
					propetyInfo[17].setValue(finYearP);
					propetyInfo[18].setName("p_FiredFrom");
					propetyInfo[18].setValue("ASPClient");
					propetyInfo[19].setName("p_IsLedgerBalance");
					propetyInfo[19].setValue(Boolean.FALSE);
					propetyInfo[20].setName("p_UnBilledClient");
					propetyInfo[20].setValue(Boolean.FALSE);
					propetyInfo[21].setName("p_OmitTransaction");
					propetyInfo[21].setValue(Boolean.FALSE);
					propetyInfo[22].setName("p_ReportOption");
					propetyInfo[22].setValue("Screen");
					propetyInfo[23].setName("tcLdClientcode");
					// An empty LD_UID falls back to the encrypted fixed text; if encryption
					// throws, the parameter is sent as null.
					if (!Constants.LD_UID.isEmpty()) {
						propetyInfo[23].setValue(Constants.LD_UID);
					} else {
						String enteredClientCode = "NSDL";
						String encryptedClientCode = null;
						try {
							encryptedClientCode = AESUtils.encrypt(enteredClientCode);
						} catch (Exception e) {
							e.printStackTrace();
						}
						propetyInfo[23].setValue(encryptedClientCode);
					}
					// The call runs on its own thread, so the lines after it run at once and lock
					// the list, search box and profile icon until the reply handlers unlock them.
					startClientWiseTransaction(NSDLTxnReport.this, propetyInfo);
					// This method call when refresh is performed
					searchBox.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(NSDLTxnReport.this.getCurrentFocus().getWindowToken(), 0);
					searchBox.clearFocus();
					expandableList.setEnabled(false);
					searchBox.setEnabled(false);
					progressBar.setVisibility(View.INVISIBLE);
					userPic.setEnabled(false);} catch(Exception e){
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 100);
				}
			}
		});
		// onPrepareOptionsMenu fills this popup with the profile menu and the welcome title; no
		// item listener is attached here.
		userPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupMenu popup = new PopupMenu(NSDLTxnReport.this, view);
				popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});
		expandableList = (ExpandableListView) findViewById(R.id.lstCDSLTxnMainLst);
		// Only one group stays expanded at a time
		expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(final int groupPosition) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(NSDLTxnReport.this.expandableList.getWindowToken(), 0);
				searchBox.clearFocus();
				// Collapses the previously open group unless it is the one being expanded; with
				// group 2 open, expanding 5 collapses 2 and stores 5.
				if (getLastExpandedPosition(NSDLTxnReport.this) != -1 && groupPosition != getLastExpandedPosition(NSDLTxnReport.this)) {
					expandableList.collapseGroup(getLastExpandedPosition(NSDLTxnReport.this));
				}
				setLastExpandedPosition(NSDLTxnReport.this, groupPosition);
			}
		});

		progressBar =
				(ProgressBar) findViewById(R.id.pbCDSLTxnR);
		// MULTIPLY tints the spinner's indeterminate drawable with the given colour.
		progressBar
				.getIndeterminateDrawable()
				.setColorFilter(Color.rgb(51, 255, 225),
						android.graphics.PorterDuff.Mode.MULTIPLY);

		// strFileName holds the report text itself, which jsonParsing parses as JSON; it is read
		// once here, and refreshes parse the report field of their reply.
		strFileName = Constants.ConNSDLTxnRep;
		searchBox = (EditText) findViewById(R.id.search);
		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				try {
					// filter your list from your input
					String text = searchBox.getText().toString()
							.toLowerCase(Locale.getDefault());
					// The text is lower-cased with the device locale before filtering; while the
					// adapter is still null before the first parse this throws, the exception is
					// swallowed and the list stays unfiltered.
					adapter.filter(text);

				} catch (Exception e) {
					e.getMessage();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Blank code
				if (s.toString().equals("")) {
				}
			}
		});
		// Binds the parsed data to the list once parsing is done
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Only what 1 is handled, and jsonParsing sends only that; a new adapter replaces
				// the old one each time, while lastExpandedPosition keeps its old value.
				if (1 == msg.what) {
					adapter = new NSDLExpandableListAapter(NSDLTxnReport.this, transactions, groupedTransactions);
					expandableList.setAdapter(adapter);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							swipeRefresh.setRefreshing(false);
						}
					}, 1000);
				}
			}
		};
		// The spinner is shown before the thread starts; parsing the stored report runs off the
		// main thread and ends by signalling the handler or posting a message.
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Posted to the main looper because views may only be changed there; it also stops
				// any swipe indicator.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						progressBar.setVisibility(View.VISIBLE);
						swipeRefresh.setRefreshing(false);
					}
				}, 50);
				parseJson(NSDLTxnReport.this, strFileName);
			}
		}).start();
	}


	/**
	 * Runs jsonParsing on the given instance on the calling thread; both the first load and
	 * refresh replies go through it.
	 */
	public static void parseJson(NSDLTxnReport buyActivity, String jsonData) {
		buyActivity.jsonParsing(jsonData);
	}

	/**
	 * Static accessors for lastExpandedPosition, used by the group expand listener.
	 */
	public static int getLastExpandedPosition(NSDLTxnReport buyActivity) {

		return buyActivity.lastExpandedPosition;
	}

	public static void setLastExpandedPosition(NSDLTxnReport selltc, int LastExpandedPosition) {

		selltc.lastExpandedPosition = LastExpandedPosition;
	}

	/**
	 * Always requests ClientWiseTransaction; the array must be fully filled before this call
	 * because the worker thread reads it afterwards.
	 */
	public static void startClientWiseTransaction(NSDLTxnReport nsdltxnreport,PropertyInfo[] propetyInfo) {
		nsdltxnreport.initiateSerViceCall("ClientWiseTransaction", propetyInfo);
	}

	/**
	 * Relaunches the app's launcher activity with CLEAR_TOP and then ends the process; if the
	 * package has no launch intent nothing happens and the caller carries on.
	 */
	public static void restartApp(Context context) {//todo check this code of restart app
		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (mStartActivity != null) {
			//Intent.FLAG_ACTIVITY_CLEAR_TOP is used to flush existing activity stack
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mStartActivity);
			killCurrentProcess();
		}
	}

	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}
	private void tapJacking() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing in this class reads textValue back; the recreate check in onCreate only tests
		// the bundle for null.
		outState.putString("textValue", "App getting crashed");
	}

	/**
	 * Builds the main popup: its refresh item sends the same 24-parameter request as the swipe
	 * listener, and its other handled item opens LDMenus with CLEAR_TOP.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.refrr) {
					try{
						String[] dates = Constants.RefreshPara.split(Pattern.quote("|"), -1);
						final String fromDate = dates[0];
						final String toDate = dates[1];
						final String finYearP = dates[2];

						final PropertyInfo[] propetyInfo = new PropertyInfo[]{
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
								new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
						};
						propetyInfo[0].setName("p_UserName");
						propetyInfo[0].setValue("USERNAME_PLACEHOLDER");
						propetyInfo[1].setName("p_Password");
						propetyInfo[1].setValue("PASSWORD_PLACEHOLDER");
						propetyInfo[2].setName("p_DataString");
						propetyInfo[2].setValue(Constants.NSDL_ConStr);
						propetyInfo[3].setName("p_FromTransactionDate");
						propetyInfo[3].setValue(fromDate);
						propetyInfo[4].setName("p_ToTransactionDate");
						propetyInfo[4].setValue(toDate);
						propetyInfo[5].setName("p_EntireClient");
						propetyInfo[5].setValue(Boolean.FALSE);
						propetyInfo[6].setName("p_BranchCode");
						propetyInfo[6].setValue("");
						propetyInfo[7].setName("p_FromFamilyCode");
						propetyInfo[7].setValue("");
						propetyInfo[8].setName("p_ToFamilyCode");
						propetyInfo[8].setValue("");
						propetyInfo[9].setName("p_GroupCode");
						propetyInfo[9].setValue("");
						propetyInfo[10].setName("p_UDSClientId");
						propetyInfo[10].setValue("");
						propetyInfo[11].setName("p_FromClientName");
						propetyInfo[11].setValue("");
						propetyInfo[12].setName("p_ToClientName");
						propetyInfo[12].setValue("");
						propetyInfo[13].setName("p_FromClientCode");
						propetyInfo[13].setValue(Constants.ConNSDLUsrId);
						propetyInfo[14].setName("p_ToClientCode");
						propetyInfo[14].setValue(Constants.ConNSDLUsrId);
						propetyInfo[15].setName("p_FirmNumber");
						propetyInfo[15].setValue(Constants.ConNSDLFirmNo);
						propetyInfo[16].setName("p_SortOrder");
						propetyInfo[16].setValue(0);
						propetyInfo[17].setName("p_FinYear");
						propetyInfo[17].setValue(finYearP);
						propetyInfo[18].setName("p_FiredFrom");
						propetyInfo[18].setValue("ASPClient");
						propetyInfo[19].setName("p_IsLedgerBalance");
						propetyInfo[19].setValue(Boolean.FALSE);
						propetyInfo[20].setName("p_UnBilledClient");
						propetyInfo[20].setValue(Boolean.FALSE);
						propetyInfo[21].setName("p_OmitTransaction");
						propetyInfo[21].setValue(Boolean.FALSE);
						propetyInfo[22].setName("p_ReportOption");
						propetyInfo[22].setValue("Screen");
						propetyInfo[23].setName("tcLdClientcode");
						if (!Constants.LD_UID.isEmpty()) {
							propetyInfo[23].setValue(Constants.LD_UID);
						} else {
							String enteredClientCode = "NSDL";
							String encryptedClientCode = null;
							try {
								encryptedClientCode = AESUtils.encrypt(enteredClientCode);
							} catch (Exception e) {
								e.printStackTrace();
							}
							propetyInfo[23].setValue(encryptedClientCode);
						}
						// Unlike the swipe path, the search box is cleared before the request
						// thread is started.
						searchBox.setText("");
						startClientWiseTransaction(NSDLTxnReport.this,propetyInfo);
						InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
						searchBox.clearFocus();
						expandableList.setEnabled(false);
						searchBox.setEnabled(false);
						// The progress bar is hidden and then shown again, so it ends visible
						// while the request runs.
						progressBar.setVisibility(View.INVISIBLE);
						userPic.setEnabled(false);
						progressBar.setVisibility(View.VISIBLE);} catch(Exception e){
						// Only the progress bar is hidden here; the swipe indicator and controls
						// are left as they were.
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
					}
				}
				else if(item.getItemId()==R.id.menuss){
					Intent i = new Intent(NSDLTxnReport.this, LDMenus.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				// Returning false reports the click as not consumed for both items.
				return false;
			}
		});
		popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first keeps repeated preparation from stacking duplicate items in the same
		// menu.
		menu.clear();
		getMenuInflater().inflate(R.menu.user_profile, menu);

		MenuItem menuItem = menu.findItem(R.id.userInfo);
		// The userInfo title is built from Welcome and Constants.UserName by
		// AppUtils.setMenuItemTitle.
		AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, menuItem);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	/**
	 * Popup counterpart for the main menu: clears and re-inflates menu_main, which showPopup has
	 * just inflated, so the popup ends with a single copy of its items.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onPrepareOptionsMenu(menu);
	}
}
