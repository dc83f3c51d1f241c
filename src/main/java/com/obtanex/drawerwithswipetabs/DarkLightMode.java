/*
 * Lets the user switch dark mode and pick a menu theme, saving both to SharedPreferences. onCreate
 * reads the dark-mode flag from "SharedPrefs" into Constants.isDarkMOdeOn and sets the switch and
 * its label from it. It also restores the radio choice from the "Theme" preferences, falling back
 * to Constants.menusTheme. Flipping the switch calls MyApplication's night or light setter, saves
 * the flag and restarts into MainActivity. Choosing a radio button only stores "yes" or "no" under
 * "default".
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

public class DarkLightMode extends AppCompatActivity {
     public SwitchCompat themeSwitch;
     public TextView statusText;
     public SharedPreferences themePrefs;
     public SharedPreferences.Editor themeEditor;
     public RadioButton defaultRadio, whiteRadio;
     public RadioGroup themeGroup;
    public static final String MyTheme = "Theme";
    /**
     * Picks the gradient from Constants.isDarkMOdeOn at call time. onCreate calls this before
     * reading the saved flag, so it uses whatever value Constants already holds.
     */
    private void designSettings() {

        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor, 270);
        }
        else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor, 270);
        }
    }
    private void tapJacking()
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Opens MainActivity instead of calling super, so back does not finish this activity here.
     */
    @Override
    public void  onBackPressed(){
        Intent i=new Intent(DarkLightMode.this, MainActivity.class);
        startActivity(i);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_light_mode);
        themeSwitch = findViewById(R.id.mySwitch);
        statusText = findViewById(R.id.textView2);
        themeGroup = findViewById(R.id.radioGroup);
        defaultRadio = findViewById(R.id.radioDefault);
        whiteRadio = findViewById(R.id.radioWhite);
        designSettings();
        SharedPreferences sharedPreferences = getSharedPreferences("SharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The saved flag defaults to false, so a first run starts in light mode.
        Constants.isDarkMOdeOn = sharedPreferences.getBoolean("isDarkMOdeOn", false);

        themePrefs = getSharedPreferences(MyTheme, Context.MODE_PRIVATE);
        themeEditor = themePrefs.edit();


        // This is set before the listener is attached and is overwritten below, so setup never
        // triggers a restart.
        themeSwitch.setChecked(true);

        // An empty string means no radio choice has been saved. Constants.menusTheme then decides:
        // "white" in any case selects white, and anything else selects default.
        String ischeck = themePrefs.getString("default", "");

        if (!ischeck.equalsIgnoreCase("")) {
            if (ischeck.equalsIgnoreCase("yes")) {
                defaultRadio.setChecked(true);
            }
            else {
                whiteRadio.setChecked(true);
            }
        }
        else {
            if(Constants.menusTheme.equalsIgnoreCase("white")){
                whiteRadio.setChecked(true);
            }else{
                defaultRadio.setChecked(true);
            }

        }

        if (Constants.isDarkMOdeOn) {
            // Only the dark branch sets the night mode here. The light branch leaves the current
            // mode as it is.
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES);
            themeSwitch.setChecked(true);
            statusText.setText("Disable Dark Mode");

        }
        else {

              themeSwitch.setChecked(false);
            statusText.setText("Enable Dark Mode");
        }

        // Each change saves the flag to both SharedPrefs and Constants before restartApp runs.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                {
                    MyApplication.setNightMode();

                    editor.putBoolean("isDarkMOdeOn", true);
                    Constants.isDarkMOdeOn = true;
                    themeSwitch.setChecked(true);

                    editor.apply();
                    editor.commit();
                    restartApp();

                }
                else {

                    MyApplication.setLightMode();
                    editor.putBoolean("isDarkMOdeOn", false);
                    themeSwitch.setChecked(false);
                    Constants.isDarkMOdeOn = false;

                    editor.apply();
                    editor.commit();
                    restartApp();

                }
            }
        });

        themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button's visible text decides the stored value. "Default", trimmed and in
                // any case, stores "yes", and any other text stores "no". No restart follows.
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                String name = checkedRadioButton.getText().toString();
                if (name.trim().equalsIgnoreCase("Default")){
                    themeEditor.putString("default","yes");
                }else {

                    themeEditor.putString("default","no");
                }

                themeEditor.apply();
                themeEditor.commit();
            }
        });

    }

    /**
     * Finishes this activity after starting MainActivity, so it is not left on the back stack.
     */
    public void restartApp() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();

    }

}
