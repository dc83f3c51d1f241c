/*
 * Shows a screen with three buttons that open NSDLHldUsrIP, NSDLTxnUsrIP and NSDLFinStatUI. The
 * buttons are rotated into place when the screen starts. A profile image opens a popup whose first
 * item greets Constants.UserName. When the activity is rebuilt from saved state, the whole app
 * restarts if Constants.NSDL_ConStr is empty or if the foremost task's top activity belongs to
 * another package. Pressing back returns to MainActivity in a new task only when the preferences
 * file holds a stored NSDL user.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;

public class NSDLMenus extends AppCompatActivity implements View.OnClickListener{
public Button holdingsButton;
public Button transactionButton;
public Button finStatButton;
public ProgressBar progressBar;
public ImageView profileImage;
public SharedPreferences sharedPrefs;
/**
 * Name of the private SharedPreferences file that onBackPressed reads the stored user from.
 */
public static final String ShaPref = "MyShaPreff";
	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdl_menus);
		
	 	// A non-null bundle means the activity is being rebuilt after its state was saved, and
	 	// static values in Constants may have been lost with the process, so an empty NSDL_ConStr
	 	// triggers a full restart.
	 	if (null != savedInstanceState) {
	 		if (Constants.NSDL_ConStr.isEmpty()) {
	            restartApp(this);
	        } else {
		 		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			    // getRunningTasks(1) asks for at most one task, the foremost; if its top activity
			    // comes from another package, the app is restarted as well.
			    List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
			    if (!taskList.isEmpty()) {
			    ActivityManager.RunningTaskInfo runningTaskInfo = taskList.get(0);
			    if (!runningTaskInfo.topActivity.getPackageName().equals(getPackageName())){
			      restartApp(this);
		    	}
			    }
	        }
	 	}
		    holdingsButton = (Button) findViewById(R.id.btnNSDLHld);
		    transactionButton = (Button) findViewById(R.id.btnNSDLTxn);
		    finStatButton = (Button) findViewById(R.id.btnNSDLFinStat);
		    progressBar = (ProgressBar)findViewById(R.id.NSDLprogBar);
		    // MULTIPLY tints the indeterminate spinner drawable with rgb(51, 255, 225).
		    progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255,225), PorterDuff.Mode.MULTIPLY);
		    Constants.checkval=true;
    	profileImage=(ImageView)findViewById(R.id.userPro);		
		try{
			// Any exception from creating a MainActivity with new and showing its userProfile is
			// tracked, and the progress bar is then hidden 100 ms later on the main thread.
			MainActivity tab=new MainActivity();
			tab.userProfile.setVisibility(View.VISIBLE);
		}catch(Exception exceptionf){
			MyApplication.getInstance().trackException(exceptionf);
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			// Hide the progress bar after 100ms
			progressBar.setVisibility(View.INVISIBLE);
			}
			}, 100);
		exceptionf.getMessage();
		}profileImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupMenu pm = new PopupMenu(NSDLMenus.this,v);
			   MenuInflater inflater = pm.getMenuInflater();
			   inflater.inflate(R.menu.user_profile, pm.getMenu());
			  // onPrepareOptionsMenu clears the popup's menu and inflates user_profile again, so
			  // the popup ends with one copy of the items, with userInfo reading "Welcome " plus
			  // the user name.
			  onPrepareOptionsMenu(pm.getMenu());
			   pm.show();	
				
			} });
		    
		    holdingsButton.setOnClickListener(this);
		    transactionButton.setOnClickListener(this);
		    finStatButton.setOnClickListener(this);
		    // All three rotations start in the same pass, so the buttons swing in together.
		    btnAnimation();

	
	}
		
	@Override
	public final void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	outState.putString("textValue", "App getting crashed");
	
}
	/**
	 * Starts the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then kills this process,
	 * so the app starts over with fresh static state; if the package has no launch intent, nothing
	 * happens and the process keeps running.
	 */
	public static void restartApp(Context context)
	{
		Intent mStartActivity = context.getPackageManager().
				getLaunchIntentForPackage(context.getPackageName());
		if (mStartActivity != null)
		{
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mStartActivity);
	      	  
			killCurrentProcess();
		}
	}
	private static void killCurrentProcess()
	{	        
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	    finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		sharedPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
		sharedPrefs.edit();
		// A null value means no NSDL user was stored, and back then only closes this screen
		// through super.onBackPressed.
		String NSDLuser = sharedPrefs.getString("nsdluseruser", null);
		Constants.TabSelection="NSDLMenu";
		if (NSDLuser!=null){
		Intent Intent = new Intent();
		// NEW_TASK together with CLEAR_TASK empties the existing task, so MainActivity becomes the
		// only activity in the new one.
		Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Intent.setClass(NSDLMenus.this, MainActivity.class);
		startActivity(Intent);
		}
	}


	@Override
	public void onClick(View view) {
		// Each button id maps to one input screen; clicks from any other view match no case and do
		// nothing.
		switch (view.getId()) {
		  case R.id.btnNSDLHld:
		    Intent holdingsBtnClicked = new Intent();
		    holdingsBtnClicked.setClass(NSDLMenus.this, NSDLHldUsrIP.class);
		    startActivity(holdingsBtnClicked);
		    break;
		  case R.id.btnNSDLTxn: 
		    Intent transactionBtnClicked = new Intent();
		    transactionBtnClicked.setClass(NSDLMenus.this, NSDLTxnUsrIP.class);
		    startActivity(transactionBtnClicked);
		    break;
		  case R.id.btnNSDLFinStat: 
		    Intent finStatBtnClicked = new Intent();
		    finStatBtnClicked.setClass(NSDLMenus.this, NSDLFinStatUI.class);
		    startActivity(finStatBtnClicked);
		    break;
		}

	}

	private void btnAnimation(){
		// Rotates from -60 degrees back to 0 over 2000 ms about the parent's centre (0.5 of its
		// width and height); btnAnimation1 and btnAnimation2 do the same for the other two
		// buttons, starting from +60 and -60.
		RotateAnimation rAnim1 = new RotateAnimation(-60.0f, 0.0f, Animation.RELATIVE_TO_PARENT, .5f, Animation.RELATIVE_TO_PARENT, .5f);
	    rAnim1.setDuration(2000L);
	    holdingsButton.startAnimation(rAnim1);
	  
	    btnAnimation1();
	}
	  private void btnAnimation1(){
	    RotateAnimation rAnim1 = new RotateAnimation(60.0f, 0.0f, Animation.RELATIVE_TO_PARENT, .5f, Animation.RELATIVE_TO_PARENT, .5f);
	    rAnim1.setDuration(2000L);
	    transactionButton.startAnimation(rAnim1);
	    btnAnimation2();
	  }
	  
	  private void btnAnimation2(){
	    RotateAnimation rAnim1 = new RotateAnimation(-60.0f, 0.0f, Animation.RELATIVE_TO_PARENT, .5f, Animation.RELATIVE_TO_PARENT, .5f);
	    rAnim1.setDuration(2000L);
	    finStatButton.startAnimation(rAnim1);
	  }
	  @Override
	  public boolean onPrepareOptionsMenu(Menu menu) {
	  // Clearing first keeps repeated calls from stacking duplicate items on a menu that was
	  // already inflated.
	  menu.clear();
	 getMenuInflater().inflate(R.menu.user_profile, menu);
	 MenuItem userdetails = menu.findItem(R.id.userInfo);
	 userdetails.setTitle("Welcome "+Constants.UserName);
	 
	 return super.onPrepareOptionsMenu(menu);
	  }
}
