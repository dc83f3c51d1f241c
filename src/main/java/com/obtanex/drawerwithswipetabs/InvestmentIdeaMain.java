/*
 * Hosts a screen that applies a light or dark gradient background, shows Constants.ToolbarName in
 * the toolbar and places a new InvestmentIdeaUtil fragment in containerViewRak. When the activity
 * is recreated from saved state, onCreate relaunches the app through restartApp if
 * Constants.LD_UID is empty or if the top running task belongs to another package. Tapping the
 * profile image opens a popup whose menu onPrepareOptionsMenu rebuilds. showPopup builds a second
 * popup from menu_main through onPrepareOptionsMenu2 and sends its menuss item to LDMenus.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.util.List;

public class InvestmentIdeaMain extends AppCompatActivity {
	
	public ImageView userProfileImage;
	
	/**
	 * Picks the colour set from Constants.isDarkMOdeOn and passes 270 as the last argument in both
	 * themes; it must run after setContentView so that parentLayout can be found.
	 */
	private void designSettings(){
		if (!Constants.isDarkMOdeOn) {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
		} else {
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
		}
	}
	
	private static void killCurrentProcess() {
		AppUtils.exitProcess(10);
	}
	
	/**
	 * Acts only when the package has a launch intent: it starts that intent with
	 * FLAG_ACTIVITY_CLEAR_TOP, then calls killCurrentProcess; with no launch intent nothing
	 * happens.
	 */
	public static void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			killCurrentProcess();
		}
	}
	
	private void tapJacking(){
		// FLAG_SECURE is passed as both the value and the mask, so no other window flag changes;
		// the system then treats the window content as secure.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investment_idea_main);
		
		// A null bundle means a fresh start, so these checks run only when the activity is
		// recreated.
		if(savedInstanceState != null) {
			// the activity was recreated from saved state
			if(Constants.LD_UID.isEmpty()) {
				restartApp(InvestmentIdeaMain.this);
			} else {
				ActivityManager mgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// Asks for at most one task, the most recent one; if the list comes back empty, no
				// package check is made.
				List< ActivityManager.RunningTaskInfo > taskList = mgr.getRunningTasks(1);
				if(!taskList.isEmpty()) {
					ComponentName topActivity = taskList.get(0).topActivity;
					String topActivityPackage = topActivity.getPackageName();
					if(!topActivityPackage.equals(getPackageName())) {
						restartApp(InvestmentIdeaMain.this);
					}
				}
			}
		}
		
		((TextView) findViewById(R.id.toolbar_title)).setText(Constants.ToolbarName);
		
		userProfileImage = findViewById(R.id.userPro);
		
		designSettings();
		
		userProfileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(InvestmentIdeaMain.this, v);
				popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
				// onPrepareOptionsMenu clears the menu and inflates user_profile again, so only
				// one copy is shown; it also sets the userInfo title to "Welcome " followed by
				// Constants.UserName.
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			}
		});
		
		// replace removes any fragment already in containerViewRak, so on recreation a restored
		// fragment is swapped for a new InvestmentIdeaUtil.
		FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
		InvestmentIdeaUtil fragmentTwo = new InvestmentIdeaUtil();
		transaction1.replace(R.id.containerViewRak, fragmentTwo);
		transaction1.commit();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		// Both menus are inflated here, but onPrepareOptionsMenu clears the menu before display
		// and keeps only user_profile.
		menuInflater.inflate(R.menu.menu_main, menu);
		menuInflater.inflate(R.menu.user_profile, menu);
		
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		
		menu.clear();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.user_profile, menu);
		// user_profile must contain an item with id userInfo, because its title is set without a
		// null check.
		MenuItem nav_Send = menu.findItem(R.id.userInfo);
		nav_Send.setTitle(new StringBuilder().append("Welcome ").append(Constants.UserName).toString());
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	public boolean onPrepareOptionsMenu2(Menu menu) {
		
		menu.clear();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_main, menu);
		// menu_main must contain refrr, because it is hidden without a null check.
		menu.findItem(R.id.refrr).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}
	
	
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("textValue", "App getting crashed");
	}
	
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				
				switch (id) {
					case R.id.menuss:
						Intent intent = new Intent(InvestmentIdeaMain.this, LDMenus.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						break;
				}
				// Returning false for every item, menuss included, reports the click as not
				// consumed.
				return false;
			}
		});
		
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// onPrepareOptionsMenu2 clears the popup menu and inflates menu_main again, so the items
		// inflated just above are replaced rather than doubled.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}
	
}
