/*
 * Lets the user identified by Constants.LD_UID refer a friend: it loads the interest options,
 * fills two spinners, shows the user's earlier referrals, and submits a new referral with the
 * entered name and mobile number. Each request runs on its own worker thread through
 * initiateSerViceCall, and the reply is routed by the shared currentRequest field, so that field
 * must be set before each call. Success replies start with "99~"; fileHandler posts their handling
 * to the main looper, and a referral-list reply goes through parseResponse to jsonParsing, which
 * fills friendList and signals handler to show it. While a request runs, the window ignores
 * touches and a progress bar is shown; the reply handlers below clear both again.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdapFriendRefer;
import com.obtanex.CustAdapter.FriendGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ReferFriend extends AppCompatActivity {

	public EditText nameField,contactField;
	public Button submitButton;
	public Spinner rewardSpinner,interestSpinner;
	public ProgressBar progressBar;
	public ImageView profileImage;
	public Handler handler = null;
	/**
	 * Holds "getInterest", "getReferralDetails" or "updateRefer". It is written on the main thread
	 * and read by the worker thread in fileHandler when a reply arrives.
	 */
	public String currentRequest = "";
	public ListView friendListView= null ;
	public ArrayList<FriendGetSet> friendList;
	public LinearLayout detailsPanel;
	public ArrayList<String> rewardOptions;
	/**
	 * JSON keys read from each object of the "GT" array in jsonParsing; each maps to one
	 * FriendGetSet setter.
	 */
	public String NODE_CREFERREDBYCLIENTCODE = "CREFERREDBYCLIENTCODE";
	public String NODE_CREFERREDBYCLIENTNAME ="CREFERREDBYCLIENTNAME";
	public String NODE_CNEWCLIENTMOBILE = "CNEWCLIENTMOBILE";
	public String NODE_CNEWCLIENTCODE ="CNEWCLIENTCODE";
	public String NODE_CNEWCLIENTNAME ="CNEWCLIENTNAME";
	public String NODE_DNEWACCOUNTOPENINGDATE = "DNEWACCOUNTOPENINGDATE";
	public String NODE_CCHOOSEYOURREWARDS = "CCHOOSEYOURREWARDS";
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refer_friend);
		// A non-null bundle means the activity is being recreated. onCreate reads no key from it
		// and only tests for null.
		if (savedInstanceState != null) {
			// Restart the app when recreated without a session or outside our own task
			if (Constants.LD_UID.isEmpty()) {
				restartApp(ReferFriend.this);
			} else {
				ActivityManager mngr = (ActivityManager) getSystemService(AppCompatActivity.ACTIVITY_SERVICE);
				// getRunningTasks(1) returns at most the most recent task. An empty list skips the
				// package check and lets onCreate go on.
				List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
				if (!taskList.isEmpty()) {
					ComponentName topActivity = taskList.get(0).topActivity;
					if (!topActivity.getPackageName().equals(getPackageName())) {
						restartApp(ReferFriend.this);
					}
				}
			}
		}
		nameField = (EditText) findViewById(R.id.txtreferNAme);
		contactField = (EditText)findViewById(R.id.txtContactNo);
		submitButton = (Button) findViewById(R.id.btnFinStatSbt);
		rewardSpinner = (Spinner) findViewById(R.id.spnChooseReward);
		interestSpinner =(Spinner) findViewById(R.id.spnInterestedIn);
		progressBar = (ProgressBar) findViewById(R.id.pgBarFSUI);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
		// Tapping the profile image opens a popup built from the same menu resource as the options
		// menu.
		profileImage = findViewById(R.id.userPro);
		friendListView = (ListView) findViewById(R.id.lstNcsList);
		detailsPanel = (LinearLayout)findViewById(R.id.lblPnl);

		// Must run after submitButton is bound, because it styles that button as well as the root
		// layout.
		designSettings();
		// The referral panel and list stay hidden until handler gets message 1 with rows to show.
		detailsPanel.setVisibility(View.GONE);
		friendListView.setVisibility(View.GONE);
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(ReferFriend.this, v);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.user_profile, popup.getMenu());
				// onPrepareOptionsMenu clears the popup's menu and inflates it again, so this
				// call's visible effect is the "Welcome" title on the userInfo item.
				ReferFriend.this.onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});

		try {

			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = AppUtils.textOf(nameField);
					String contact = AppUtils.textOf(contactField);
					// Both fields must be non-empty. ServiceCall makes a further check on the
					// spinners and may still send nothing.
					if (!name.isEmpty() && !contact.isEmpty()) {
						ServiceCall(name,contact);
					} else {
						Toast.makeText(ReferFriend.this, "Please enter all details", Toast.LENGTH_SHORT).show();
					}
				}

			});
			// Built on the main thread with no looper argument, so handleMessage runs on the main
			// looper. jsonParsing posts what == 1 here, and no other message code is handled.
			handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						try {

							detailsPanel.setVisibility(View.VISIBLE);
							friendListView.setVisibility(View.VISIBLE);
							// A new adapter is made from the current friendList on every refresh,
							// replacing the rows shown before.
							CustAdapFriendRefer nsdata = new CustAdapFriendRefer(ReferFriend.this, friendList);
							friendListView.setAdapter(nsdata);
							progressBar.setVisibility(View.INVISIBLE);
							// Clears FLAG_NOT_TOUCHABLE, which is set before every request. Each path
							// that ends a request clears it the same way.
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							Log.d("Step4","Completed");
						} catch (Exception e) {
							MyApplication.getInstance().trackException(e);
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									progressBar.setVisibility(View.INVISIBLE);
									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								}
							}, 100);
						}
					}

				}

			};
			// The first request starts as soon as the screen is built. Touch stays blocked until
			// its reply handler clears the flag.
			progressBar.setVisibility(View.VISIBLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// Set before the call because fileHandler picks its branch from this value when the
			// reply arrives.
			currentRequest = "getInterest";
			// The interest lookup sends no parameters, so the array is empty.
			PropertyInfo[] pi = new PropertyInfo[0];
			initiateSerViceCall("getReferralinterestedin", pi);
		} catch (NullPointerException e) {

			// Errors while setting up are tracked and the progress bar is hidden on the main
			// thread after 100 ms.
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
			e.printStackTrace();
		} catch (Exception e) {

			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
		}
	}
	private static void killCurrentProcess()
	{
		AppUtils.exitProcess(10);
	}
	/**
	 * Starts the app's launch activity with CLEAR_TOP and then ends the current process. If the
	 * package has no launch intent, nothing happens and the process keeps running.
	 */
	public static void restartApp(Context c) {

		PackageManager pm = c.getPackageManager();

		Intent intent = pm.getLaunchIntentForPackage(c.getPackageName());

		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			c.startActivity(intent);

			killCurrentProcess();
		}
	}
	/**
	 * FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
	 */
	private void tapJacking(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	}
	/**
	 * Chooses the light or dark gradient set from Constants.isDarkMOdeOn and applies it to the
	 * root layout and the submit button. Both sets pass the same 270 angle.
	 */
	private void designSettings() {
		if (Constants.isDarkMOdeOn == false) {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
		} else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
		}
	}
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// onCreate only checks whether a bundle exists, so this value is not read by the shown
		// code.
		savedInstanceState.putString("textValue", "App getting crashed");

	}

	/**
	 * Sends a new referral. It quietly returns if either spinner has no selection, which is the
	 * case until the interest reply has filled them.
	 */
	public void ServiceCall(String referralName, String mobile) {

		if (interestSpinner.getSelectedItem() == null || rewardSpinner.getSelectedItem() == null) {
			return;
		}
		// Marks the pending reply as a save, so a "99~" answer goes to the final branch of
		// fileHandler, which shows the saved dialog.
		currentRequest = "updateRefer";
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		progressBar.setVisibility(View.VISIBLE);

		String selectedInterest = interestSpinner.getSelectedItem().toString().trim();
		String selectedReward = rewardSpinner.getSelectedItem().toString().trim();
		String rewardNumber ="0";
		// The label must match the first entry added to rewardOptions. For example, "Brokerage
		// Reversal" is sent as "1", and "Surprise Gift" or any other text is sent as "2".
		if(selectedReward.equals("Brokerage Reversal")){
			rewardNumber = "1";
		}else{
			rewardNumber = "2";
		}

		String methodName = "getUpdatereferraldetails";
		// The first five entries carry the same session values, in the same order, as
		// getReferralServiceCall; the last four carry the form data.
		PropertyInfo[] pi = new PropertyInfo[9];
		pi[0] = new PropertyInfo();
		pi[0].setName("lcFirmNumber");
		pi[0].setValue(Constants.ConLDFirmNum);
		pi[1] = new PropertyInfo();
		pi[1].setName("lcFinancialYear");
		pi[1].setValue(Constants.ConLDFinYrs);
		pi[2] = new PropertyInfo();
		pi[2].setName("lcBranchId");
		pi[2].setValue(Constants.ConBranchId);
		pi[3] = new PropertyInfo();
		pi[3].setName("lcDataString");
		pi[3].setValue(Constants.LD_ConStr);
		pi[4] = new PropertyInfo();
		pi[4].setName("tcClientcode");
		pi[4].setValue(Constants.LD_UID);
		pi[5] = new PropertyInfo();
		pi[5].setName("tcReferralname");
		pi[5].setValue(referralName);
		pi[6] = new PropertyInfo();
		pi[6].setName("tcMobilenumber");
		pi[6].setValue(mobile);
		pi[7] = new PropertyInfo();
		pi[7].setName("tcInterestedin");
		pi[7].setValue(selectedInterest);
		pi[8] = new PropertyInfo();
		pi[8].setName("tnChooseyourrewards");
		pi[8].setValue(rewardNumber);
		initiateSerViceCall(methodName, pi);

	}

	/**
	 * Requests the user's existing referrals. It does not set currentRequest itself; both callers
	 * set it to "getReferralDetails" first, so the reply reaches jsonParsing.
	 */
	public void getReferralServiceCall()
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

		progressBar.setVisibility(View.VISIBLE);
		PropertyInfo[] pi = new PropertyInfo[5];
		pi[0] = new PropertyInfo();
		pi[0].setName("lcFirmNumber");
		pi[0].setValue(Constants.ConLDFirmNum);
		pi[1] = new PropertyInfo();
		pi[1].setName("lcFinancialYear");
		pi[1].setValue(Constants.ConLDFinYrs);
		pi[2] = new PropertyInfo();
		pi[2].setName("lcBranchId");
		pi[2].setValue(Constants.ConBranchId);
		pi[3] = new PropertyInfo();
		pi[3].setName("lcDataString");
		pi[3].setValue(Constants.LD_ConStr);
		pi[4] = new PropertyInfo();
		pi[4].setName("tcClientcode");
		pi[4].setValue(Constants.LD_UID);
		initiateSerViceCall("getreferraldetails", pi);

	}
	/**
	 * Each call starts a new thread with no cancellation. A reply is routed by whatever
	 * currentRequest holds when it arrives, not by the value it held when the request was sent.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] pi) {
		new Thread(new Runnable() {

			public void run() {

				try {
					// Runs on the worker thread, so no view may be touched directly here; every UI
					// change below is posted to the main looper.
					String response=AndroidUtils.callWebService(methodName, pi);

					// A session-expired reply goes to sessionAlert and skips fileHandler entirely.
					if(response.startsWith("01~Session Expired, Please Re-login"))
					{
						AndroidUtils.sessionAlert(ReferFriend.this);
					}
					else
					{
						Message msgObj = new Message();
						msgObj.obj = response;
						fileHandler(response);
					}
				} catch (NullPointerException e) {

					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 100);
				} catch (Exception e) {

					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 100);

				}

			}

			// Runs on the worker thread. It classifies the reply as a transport failure, a "99~"
			// success for the current request, or a server message.
			private void fileHandler(String responseData) {
				try
				{

					// An empty reply and three specific failure texts are matched after trimming.
					// The host-lookup case is matched by substring, so any reply containing that
					// phrase counts as a failure.
					if(responseData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||
							responseData.trim().equals("")||
							responseData.trim().equals("java.net.SocketTimeoutException")||
							responseData.trim().contains("No address associated with hostname")){
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(ReferFriend.this, R.style.MyAlertDialogTheme), "Alert", false, "The service is unavailable.Please contact head office", R.drawable.spam);
								dialog.setButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										progressBar.setVisibility(View.INVISIBLE);
										// The progress bar and the touch block stay in place until
										// the user dismisses this dialog.
										getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								dialog.show();

							}
						},10);

					}
					else
					{
						// Because the reply starts with "99~", splitting on "~" below always
						// yields at least two parts, so index 1 exists.
						if(responseData.startsWith("99~"))
						{
							if(currentRequest.equals("getInterest"))
							{


								String[] responseArray=responseData.split("\\~", -1);
								// The limit of -1 keeps trailing empty items. For example,
								// "99~Equity|Commodity|" gives the interest options "Equity",
								// "Commodity" and "".
								final String[] finalResponseData = responseArray[1].split("\\|", -1);
								Log.d("Step0","Completed");
								Handler mHandler = new Handler(Looper.getMainLooper());
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Log.d("Step1","Completed");
										progressBar.setVisibility(View.INVISIBLE);
										getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										ArrayAdapter<String> adapterInterestedIn = new ArrayAdapter<String>(ReferFriend.this,
										R.layout.spinner_item,finalResponseData);
										interestSpinner.setAdapter(adapterInterestedIn);

										// The reward list is fixed in the app and rebuilt on every
										// interest reply. ServiceCall compares its first label to
										// choose the reward code.
										rewardOptions = new ArrayList<String>();
										rewardOptions.add("Brokerage Reversal");
										rewardOptions.add("Surprise Gift");
										ArrayAdapter<String> adapterReward = new ArrayAdapter<String>(ReferFriend.this,
										R.layout.spinner_item,rewardOptions);
										adapterReward.setDropDownViewResource(R.layout.spinner_item);
										rewardSpinner.setAdapter(adapterReward);

										// The spinners are filled before the list request starts,
										// so ServiceCall can work once the user taps submit.
										currentRequest = "getReferralDetails";
										Log.d("Step2","Completed");
										getReferralServiceCall();
									}
								},10);

							}
							else if(currentRequest.equals("getReferralDetails"))
							{
								// Only the text between the first and second "~" is parsed as
								// JSON. A "~" inside the JSON would cut it off at that point.
								String[] responseArray=responseData.split("\\~", -1);
								final String[] finalResponseArray = responseArray;
								Handler mHandler = new Handler(Looper.getMainLooper());
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Log.d("Step3","Completed");
										String successMessage = finalResponseArray[1];
										// Runs on the main looper, so jsonParsing and its later
										// handler message both run on the main thread.
										parseResponse(ReferFriend.this, successMessage);
									}
								},10);

							}
							else
							{
								// When Constants.Cdsltxtpar is "Stop", this branch posts nothing
								// for the save reply.
								if(!Constants.Cdsltxtpar.equals("Stop"))
								{

									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar.setVisibility(View.INVISIBLE);
											AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(ReferFriend.this, R.style.MyAlertDialogTheme), "Alert", false, "Referral Saved successfully", R.drawable.spam);
											dialog.setButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// After the save is confirmed, the form is cleared
													// and the referral list is fetched again so that the
													// new entry can appear.
													contactField.setText("");
													nameField.setText("");
													contactField.clearFocus();
													nameField.clearFocus();
													currentRequest = "getReferralDetails";

													getReferralServiceCall();
												}
											});
										dialog.show();

									}
									},10);

								}

							}

						}
						else
						{
							// A reply without the "99~" prefix is treated as a server message.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									progressBar.setVisibility(View.INVISIBLE);
									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									// Failures of the list load are silent, while a failed
									// interest lookup or save shows the server's text as a toast.
									if(!currentRequest.equals("getReferralDetails"))
									{
										Toast.makeText(ReferFriend.this, responseData, Toast.LENGTH_SHORT).show();

									}
								}
							},10);

						}

					}
				} catch (NullPointerException e) {

					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 100);
				} catch (Exception e) {

					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {

							progressBar.setVisibility(View.INVISIBLE);
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 100);

					Toast.makeText(ReferFriend.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();

				}
			}

		}).start();
	}

	/**
	 * Static entry point that forwards the JSON text to the private jsonParsing of the given
	 * activity.
	 */
	public static void parseResponse(ReferFriend mainObject, String success) { mainObject.jsonParsing(success); }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilds the profile menu with the welcome title each time it is shown.
		menu.clear();
		getMenuInflater().inflate(R.menu.user_profile, menu);
		MenuItem menu_Item1 = menu.findItem(R.id.userInfo);
		menu_Item1.setTitle("Welcome " + Constants.UserName);
		return super.onPrepareOptionsMenu(menu);
	}
	/**
	 * Expects an object whose "GT" array holds one record per referral. It builds a new friendList
	 * and sends message 1 so that handler can display it.
	 */
	private void jsonParsing(String responseData) {
		try {
			DecimalFormat df = new DecimalFormat("0.00");
			JSONObject jsonObjgrpOverall = new JSONObject(responseData);

			JSONArray jsonArray = jsonObjgrpOverall.getJSONArray("GT");

			// With an empty "GT" array, friendList is not replaced and the list keeps its earlier
			// rows. Only the progress bar and the touch block are reset.
			if (jsonArray.length() != 0) {
				friendList = new ArrayList<>();
				for (int jLen = 0; jLen < jsonArray.length(); jLen++) {
					FriendGetSet ncd = new FriendGetSet();

					JSONObject jsonChildNode = jsonArray.getJSONObject(jLen);

					// The fields below follow one rule: a missing key, a blank value or the text
					// "null" is stored as "", and any other value is stored untrimmed.
					if(jsonChildNode.has(NODE_CNEWCLIENTNAME)) {
						if (jsonChildNode.getString(NODE_CNEWCLIENTNAME).trim().isEmpty() || jsonChildNode.getString(NODE_CNEWCLIENTNAME).trim().equals("") || jsonChildNode.getString(NODE_CNEWCLIENTNAME).trim().equals("null") || jsonChildNode.getString(NODE_CNEWCLIENTNAME).trim().equals(null)) {
							ncd.set_newClientName("");
						} else {
							ncd.set_newClientName(jsonChildNode.getString(NODE_CNEWCLIENTNAME));
						}
					}
					else
					{
						ncd.set_newClientName("");
				}

					if(jsonChildNode.has(NODE_CREFERREDBYCLIENTNAME)) {
						if (jsonChildNode.getString(NODE_CREFERREDBYCLIENTNAME).trim().isEmpty() || jsonChildNode.getString(NODE_CREFERREDBYCLIENTNAME).trim().equals("") || jsonChildNode.getString(NODE_CREFERREDBYCLIENTNAME).trim().equals("null") || jsonChildNode.getString(NODE_CREFERREDBYCLIENTNAME).trim().equals(null)) {
							ncd.set_referredClientName("");
						} else {
							ncd.set_referredClientName(jsonChildNode.getString(NODE_CREFERREDBYCLIENTNAME));
						}
					}
					else
					{
						ncd.set_referredClientName("");
					}

					if(jsonChildNode.has(NODE_CCHOOSEYOURREWARDS)) {

						if (jsonChildNode.getString(NODE_CCHOOSEYOURREWARDS).trim().isEmpty() || jsonChildNode.getString(NODE_CCHOOSEYOURREWARDS).trim().equals("") || jsonChildNode.getString(NODE_CCHOOSEYOURREWARDS).trim().equals("null") || jsonChildNode.getString(NODE_CCHOOSEYOURREWARDS).trim().equals(null)) {
							ncd.set_chooseReward("");
						} else {
							ncd.set_chooseReward(jsonChildNode.getString(NODE_CCHOOSEYOURREWARDS));
						}
					}
					else
					{
						ncd.set_chooseReward("");
					}

					if(jsonChildNode.has(NODE_CNEWCLIENTCODE)) {
						if (jsonChildNode.getString(NODE_CNEWCLIENTCODE).trim().isEmpty() || jsonChildNode.getString(NODE_CNEWCLIENTCODE).trim().equals("") || jsonChildNode.getString(NODE_CNEWCLIENTCODE).trim().equals("null") || jsonChildNode.getString(NODE_CNEWCLIENTCODE).trim().equals(null)) {
							ncd.set_newClientCode("");
						} else {
							ncd.set_newClientCode(jsonChildNode.getString(NODE_CNEWCLIENTCODE));
						}
					}
					else
					{
						ncd.set_newClientCode("");
					}

					if(jsonChildNode.has(NODE_CNEWCLIENTMOBILE)) {
						if (jsonChildNode.getString(NODE_CNEWCLIENTMOBILE).trim().isEmpty() || jsonChildNode.getString(NODE_CNEWCLIENTMOBILE).trim().equals("") || jsonChildNode.getString(NODE_CNEWCLIENTMOBILE).trim().equals("null") || jsonChildNode.getString(NODE_CNEWCLIENTMOBILE).trim().equals(null)) {
							ncd.set_newClientMobNo("");

						} else {
							ncd.set_newClientMobNo(jsonChildNode.getString(NODE_CNEWCLIENTMOBILE));
						}
					}
					else
					{
						ncd.set_newClientMobNo("");
				}
					if(jsonChildNode.has(NODE_CREFERREDBYCLIENTCODE)) {
						if (jsonChildNode.getString(NODE_CREFERREDBYCLIENTCODE).trim().isEmpty() || jsonChildNode.getString(NODE_CREFERREDBYCLIENTCODE).trim().equals("") || jsonChildNode.getString(NODE_CREFERREDBYCLIENTCODE).trim().equals("null") || jsonChildNode.getString(NODE_CREFERREDBYCLIENTCODE).trim().equals(null)) {
							ncd.set_referredBy("");
						} else {
							ncd.set_referredBy(jsonChildNode.getString(NODE_CREFERREDBYCLIENTCODE));

						}
					}
					else
					{
						ncd.set_referredBy("");
					}

					// Only a non-blank value other than "null" is passed through Encryption.Date.
					// The row stores what that call returns, and otherwise it stores "".
					if (jsonChildNode.has(NODE_DNEWACCOUNTOPENINGDATE)) {

						if(jsonChildNode.has(NODE_DNEWACCOUNTOPENINGDATE) && (!jsonChildNode.getString(NODE_DNEWACCOUNTOPENINGDATE).trim().equals(""))
						&&(!jsonChildNode.getString(NODE_DNEWACCOUNTOPENINGDATE).equals("null"))) {
							Encryption ept = new Encryption();
							ncd.set_newAccountOpenDate(ept.Date(jsonChildNode.getString(NODE_DNEWACCOUNTOPENINGDATE)));
						}
						else
						{
							ncd.set_newAccountOpenDate("");
						}
					}
					else
					{
						ncd.set_newAccountOpenDate("");
					}

					friendList.add(ncd);

				}
				// The message is queued rather than handled at once, so the list is shown after
				// the current runnable returns.
				handler.sendEmptyMessage(1);
			} else {
				progressBar.setVisibility(View.INVISIBLE);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		}  catch (Exception ex) {
			// Malformed JSON or a missing "GT" key ends here. The error is tracked, and the
			// progress bar and touch block are reset after 100 ms.
			MyApplication.getInstance().trackException(ex);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				}
			}, 100);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.finish();
	}

}
