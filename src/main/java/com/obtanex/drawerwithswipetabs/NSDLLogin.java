/*
 * Runs a login form that sends a user ID and password to the SOAP service "CheckAccess" and acts
 * on its reply. A tap on the submit button locks the form, builds the request parameters and
 * starts a worker thread. That thread calls AndroidUtils.callWebService and passes the raw reply
 * to fileHandler, which sorts it into server unreachable, login rejected or login accepted. UI
 * work from that thread is posted to the main looper, and most outcomes end by unlocking the form
 * and hiding the progress bar. On success the parsed name and token go into static Constants
 * fields, the credentials may be saved to SharedPreferences, and LDMenus is started.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

public class NSDLLogin extends Fragment implements View.OnClickListener {

	public Button btnLgShbt;
	public EditText txtUserID, txtPassword;
	public FragmentActivity activity;
	public ProgressBar pgBar;
	/**
	 * Filled on each submit tap and read again later by the "YES" save-password listener, so they
	 * hold the values of the latest attempt.
	 */
	public String userID, pass;
    public View rootView;
	/**
	 * Name of the preferences file that holds the keys nsdlpass, nsdluseruser, NSDLNAME and
	 * savelogin.
	 */
	public static final String ShaPref = "MyShaPreff";
	public SharedPreferences prefs;
	/**
	 * Created in fileHandler's success branch and used later by the "YES" listener; edits are
	 * written only by the commit there.
	 */
	public SharedPreferences.Editor ed;


	@Override		
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.nsdllogin, container, false);
		activity = getActivity();

		txtUserID = (EditText) rootView.findViewById(R.id.txtNSDLUid);
		txtPassword = (EditText) rootView.findViewById(R.id.txtNSDLPWD);
		btnLgShbt = (Button) rootView.findViewById(R.id.btnNSDLLgSbt);
        pgBar = (ProgressBar) rootView.findViewById(R.id.pgBarNSDL);
		TextView txtView = (TextView) rootView.findViewById(R.id.txtversn);
		txtView.setText("Version No  "+Constants.VersionNO);
		btnLgShbt.setOnClickListener(this);
		// Sets static page identifiers in the app-wide Constants class while this form is shown.
		Constants.activePageName = "Nsdllogin";
		Constants.TabSelection = "NSDLMenu";
		MainActivity.toolbarTitle.setText("NSDL Login");
		// MULTIPLY blends the teal colour with the spinner's own drawable rather than replacing
		// it.
		pgBar.getIndeterminateDrawable().setColorFilter(
				Color.rgb(51,255, 225), PorterDuff.Mode.MULTIPLY);
		Constants.checkval = true;
		// Hides the profile view held in MainActivity's static field. On any exception it logs
		// through trackException and hides the progress bar 100 ms later.
		try {
			MainActivity activity = new MainActivity();
			MainActivity.userProfile.setVisibility(View.GONE);
		}catch (Exception e){
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					pgBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
			e.getMessage();
		}

		// Inflates a separate copy of the activity_main layout and hides userPro inside that copy.
		try {
			LayoutInflater lif = inflater;
			View view = lif.inflate(R.layout.activity_main, container, false);
			ImageView imUserPro = (ImageView)view.findViewById(R.id.userPro);
			imUserPro.setVisibility(View.GONE);
		}catch (Exception e){
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					pgBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
			e.getMessage();
		}

	  	return rootView;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Repeats the profile hiding on each resume, so it also happens when the user comes back
		// to this fragment.
		try {
			MainActivity activity = new MainActivity();
			MainActivity.userProfile.setVisibility(View.GONE);
		}catch (Exception e){
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					pgBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
			e.getMessage();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnNSDLLgSbt) {
			// The form is locked before any check runs, so each path below must unlock it again or
			// the user cannot retry.
			btnLgShbt.setEnabled(false);
			txtUserID.setEnabled(false);
			txtPassword.setEnabled(false);
			pgBar.setVisibility(View.VISIBLE);
			userID = AppUtils.textOf((EditText) rootView.findViewById(R.id.txtNSDLUid));
			// Stored before the empty check, so an empty ID is also written to Constants.
			Constants.ConNSDLUsrId = userID;
			pass = AppUtils.textOf((EditText) rootView.findViewById(R.id.txtNSDLPWD));
			try {
				
				// Both fields must be non-empty. For example, user "abc" with an empty password
				// goes to the alert branch instead.
				if (!(userID.equals("") || pass.equals(""))) {

					PropertyInfo[] propertyInfo = new PropertyInfo[] {
							new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo(),
							new PropertyInfo(), new PropertyInfo() };
					propertyInfo[0].setName("lcSoftware");
					propertyInfo[0].setValue("NSDL");
					propertyInfo[1].setName("lcUserId");
					propertyInfo[1].setValue(userID);
					propertyInfo[2].setName("lcPassword");
					propertyInfo[2].setValue(pass);
					propertyInfo[3].setName("lcConnectTo");
					propertyInfo[3].setValue(Constants.NSDL_ConStr);
					propertyInfo[4].setName("lnFirmNumber");
					propertyInfo[4].setValue(Constants.ConNSDLFirmNo);
					propertyInfo[5].setName("lnDpid");
					// The DP id is sent as a fixed 0 and p_SQL as an empty string. Only the
					// credentials, the connection string and the firm number come from elsewhere.
					propertyInfo[5].setValue(0);
					propertyInfo[6].setName("lcFirmNumber");
					propertyInfo[6].setValue(Constants.ConNSDLFirmNo);
					propertyInfo[7].setName("p_SQL");
					propertyInfo[7].setValue("");
					initiateSerViceCall("CheckAccess", propertyInfo);
				}
				else{
					// The empty-field alert appears after 1000 ms. Its OK button is what unlocks
					// the form.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							AlertDialog alert11 = AppUtils.buildAlert(
									new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Username or Password Cannot be empty");
							alert11.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int whichButton) {
											pgBar.setVisibility(View.INVISIBLE);
											btnLgShbt.setEnabled(true);
											txtUserID.setEnabled(true);
											txtPassword.setEnabled(true);
										}
									}
							);
							alert11.show();
							// The message TextView exists only after show(), so the font can be
							// set only at this point.
							TextView message = (TextView)alert11.findViewById(android.R.id.message);
							message.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
						}
					}, 1000);
				}

			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						pgBar.setVisibility(View.INVISIBLE);
					}
				}, 100);
				Toast.makeText(getActivity(),"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Runs the blocking web-service call on a new thread so the main thread is not held up.
	 * Results reach the UI only through handlers posted to the main looper.
	 */
	private void initiateSerViceCall(final String serviceName,final PropertyInfo[] propertyInfo){

		// Keeps a reference to the fragment so the worker thread can reach its context and
		// activity.
		final Fragment fragment =  this;
		Thread thread = new Thread(new Runnable() {
			public void run() {

				try {
					String reply = AndroidUtils.callWebService(serviceName, propertyInfo);
					// A reply with this session-expired prefix is handed to sessionAlert and never
					// reaches fileHandler.
					if (reply.startsWith("01~Session Expired, Please Re-login")) {
						AndroidUtils.sessionAlert(fragment.getContext());
					} else {
						Message msg = new Message();
						msg.obj = reply;
						// fileHandler runs on this worker thread. It posts its dialogs to the main
						// looper itself.
						fileHandler(reply);
					}
				}catch (Exception e){
					MyApplication.getInstance().trackException(e);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							pgBar.setVisibility(View.INVISIBLE);
							btnLgShbt.setEnabled(true);
							txtUserID.setEnabled(true);
							txtPassword.setEnabled(true);
							Toast.makeText(fragment.getActivity(),"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
						}
					}, 100);
				}
			};
		});
		thread.start();
	}

	private void fileHandler(String filestring) {
		try {
			String filterStr = filestring;
			// These two exact network-failure texts lead to the "Server cannot be connected" alert
			// at the end. Any other reply is parsed below.
			if (!filterStr.equals("java.net.SocketTimeoutException") && !filterStr.trim().contains("No address associated with hostname")) {
				// A login counts as accepted only if the trimmed reply starts with "99". For
				// example, "00~..." or an empty reply shows "Invalid Username or Password".
				if (!(filterStr.trim().startsWith("99")) || filterStr.equals("")) {

					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								AlertDialog alert11 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
								alert11.setTitle("Alert");
								alert11.setCancelable(false);
								alert11.setMessage("Invalid Username or Password");
								alert11.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int whichButton) {
										pgBar.setVisibility(View.INVISIBLE);
										btnLgShbt.setEnabled(true);
										txtUserID.setEnabled(true);
										txtPassword.setEnabled(true);
									}
								}

								);
								alert11.show();
								TextView message = (TextView)alert11.findViewById(android.R.id.message);
								message.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
							} catch (Exception e) {
								MyApplication.getInstance().trackException(e);
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										pgBar.setVisibility(View.INVISIBLE);
									}
								}, 100);
							}
						}
					}, 1000);
				} else {
					try {
						// Preferences are opened again on each accepted login, and the editor is
						// kept in the field ed for the save dialog.
						prefs = getActivity().getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
						ed = prefs.edit();
						final String password = prefs.getString("nsdlpass", null);
						final String user = prefs.getString("nsdluseruser", null);
						String UsName = prefs.getString("NSDLNAME", null);
						String[] sfinalName = null;
						// With limit -1 empty fields are kept. For example, "99~JOHN SMITH~abc "
						// splits into ["99", "JOHN SMITH", "abc "].
						sfinalName = filterStr.split("\\~", -1);
						// The token is the optional third field, trimmed. With the example above,
						// mmlogintknmm becomes "abc".
						if (sfinalName.length > 2) {
							Constants.mmlogintknmm = sfinalName[2].trim();
						}
						// Capitalise the first letter of each word of the returned name
						String newfirstName = "";
						// Needs at least two fields. A reply of just "99" has no sfinalName[1], so
						// the index throws and control goes to the catch below.
						if (sfinalName[1].toString().length() != 0) {
							Character newfirstChar = sfinalName[1].toString()
									.charAt(0);
							newfirstChar = Character.toUpperCase(newfirstChar);
							newfirstName = newfirstName + newfirstChar;
							// For "JOHN SMITH", J is uppercased first. Each later character is
							// uppercased if the one before it is a space and lowercased otherwise,
							// giving "John Smith".
							for (int j = 1; j < sfinalName[1].toString()
									.length(); j++) {
								Character newfLastChar = sfinalName[1]
										.toString().charAt(j);
								if (sfinalName[1].toString().charAt((j - 1)) == ' ') {
									newfLastChar = Character
											.toUpperCase(newfLastChar);
									newfirstName = newfirstName + newfLastChar;
								} else {
									newfLastChar = Character
											.toLowerCase(newfLastChar);
									newfirstName = newfirstName + newfLastChar;
								}
							}
						}
						Constants.UserName = newfirstName.toString();
						// A null stored password means none was saved before, so the user is asked
						// whether to save it. Otherwise LDMenus opens directly.
						if (password == null) {

							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									try {
										AlertDialog.Builder bilder2 = new AlertDialog.Builder(
												getActivity(), R.style.MyAlertDialogTheme);
										AlertDialog dialog = bilder2.create();
										dialog.setTitle("Alert");
										dialog.setCancelable(false);
										dialog.setMessage("Do you want to save password?");

										// "No" unlocks the form and opens LDMenus without writing
										// anything to preferences.
										dialog.setButton("No",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
																		int whichButton) {
														btnLgShbt.setEnabled(true);
														txtUserID.setEnabled(true);
														txtPassword.setEnabled(true);
														txtUserID.clearFocus();
														txtPassword.clearFocus();
														pgBar.setVisibility(View.INVISIBLE);
														Intent i = new Intent();
														i.setClass(getActivity(), LDMenus.class);
														startActivity(i);

													}
												}
										);
										// "YES" stores the password, the user ID, the formatted
										// name and the savelogin flag. commit() writes them
										// synchronously before LDMenus is started.
										dialog.setButton2("YES",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
																		int whichButton) {
														btnLgShbt.setEnabled(true);
														txtUserID.setEnabled(true);
														txtPassword.setEnabled(true);
														ed.putString("nsdlpass", pass);
														ed.putString("savelogin","yes");
														txtUserID.clearFocus();
														txtPassword.clearFocus();
														ed.putString("nsdluseruser", userID);
														ed.putString("NSDLNAME", Constants.UserName);
														ed.commit();
														pgBar.setVisibility(View.INVISIBLE);
														Intent i = new Intent();
														i.setClass(getActivity(), LDMenus.class);
														startActivity(i);

													}
												});
										dialog.show();
										TextView message = (TextView)dialog.findViewById(android.R.id.message);
										message.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
									} catch (Exception e) {
										MyApplication.getInstance().trackException(e);
										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
											@Override
											public void run() {
												pgBar.setVisibility(View.INVISIBLE);
											}
										}, 100);
									}
								}
							});
						} else {
							// With a password already saved, the form is unlocked 100 ms later on
							// the main looper, while LDMenus is started right away from this
							// worker thread.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									btnLgShbt.setEnabled(true);
									txtUserID.setEnabled(true);
									txtPassword.setEnabled(true);
									txtUserID.clearFocus();
									txtPassword.clearFocus();
									pgBar.setVisibility(View.INVISIBLE);
								}
							}, 100);
							Intent i = new Intent();
							i.setClass(getActivity(), LDMenus.class);
							startActivity(i);
						}
					} catch (Exception e) {
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								pgBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
					}
				}
			} else {

				// Covers the two network-failure texts. The alert appears after 1000 ms, and its
				// OK button unlocks the form.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							AlertDialog alert11 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
							alert11.setTitle("Alert");
							alert11.setCancelable(false);
							alert11.setMessage("Server cannot be connected\nPlease Try Later");
							alert11.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int whichButton) {
											pgBar.setVisibility(View.INVISIBLE);
											btnLgShbt.setEnabled(true);
											txtUserID.setEnabled(true);
											txtPassword.setEnabled(true);
										}
									}

							);
							alert11.show();
							TextView message = (TextView)alert11.findViewById(android.R.id.message);
							message.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
						} catch (Exception e) {
							MyApplication.getInstance().trackException(e);
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									pgBar.setVisibility(View.INVISIBLE);
								}
							}, 100);
						}
					}
				}, 1000);
			}
		}
			catch(Exception e){
			// Catches any exception from the reply checks. It hides the progress bar and shows a
			// toast, but does not re-enable the form controls.
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					pgBar.setVisibility(View.INVISIBLE);
					Toast.makeText(getActivity(),"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}

	}
}
