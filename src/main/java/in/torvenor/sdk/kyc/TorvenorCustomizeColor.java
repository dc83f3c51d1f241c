package in.torvenor.sdk.kyc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.jetbrains.annotations.NotNull;

/**
 * This class is a singleton class.
 * Can be used for overriding the colors in the sdk. Can be accessed via getInstance API
 */
public class TorvenorCustomizeColor {

    /**
     * Created lazily by getInstance. Colors are not held here but read from preferences on each
     * call.
     */
    private static TorvenorCustomizeColor instance = null;
    /**
     * Each key also names its own preferences file, so every color sits in a separate file under a
     * key of the same name.
     */
    private final String PRIMARY_COLOR = "primary_color";
    private final String SECONDARY_COLOR = "secondary_color";
    private final String NEGATIVE_COLOR = "negative_color";

    //Private constructor to restrict new instance creation
    private TorvenorCustomizeColor() {
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized TorvenorCustomizeColor getInstance() {

        //Check for null
        if (instance == null) {
            instance = new TorvenorCustomizeColor();
        }
        return instance;
    }


    /**
     * @param context pass current sdk activity context
     */
    public int getNegativeColor(@NotNull Context context) {
        // Returns 0 when no negative color has been saved.
        SharedPreferences preferences = context.getSharedPreferences(NEGATIVE_COLOR, Context.MODE_PRIVATE);
        return preferences.getInt(NEGATIVE_COLOR, 0);
    }

    /**
     * @param context pass current sdk activity context
     */
    public int getPrimaryColor(@NotNull Context context) {
        // Returns 0 when no primary color has been saved.
        SharedPreferences preferences = context.getSharedPreferences(PRIMARY_COLOR, Context.MODE_PRIVATE);
        return preferences.getInt(PRIMARY_COLOR, 0);
    }

    /**
     * @param context pass current sdk activity context
     */
    public int getSecondaryColor(@NotNull Context context) {
        // Returns 0 when no secondary color has been saved.
        SharedPreferences preferences = context.getSharedPreferences(SECONDARY_COLOR, Context.MODE_PRIVATE);
        return preferences.getInt(SECONDARY_COLOR, 0);
    }

    /**
     * @param context pass current sdk activity context
     * @param color default color will be set, if color is 0.
     */
    @SuppressLint("ResourceType")
    public void setNegativeColor(@NotNull Context context, int color) {
        // A color of 0 is replaced by the torvenor_red resource. getString reads that color resource
        // as text such as #ffff0000, which parseColor turns back into an int; the lint suppression
        // covers this read.
        if (color == 0)
            color = Color.parseColor(context.getString(R.color.torvenor_red));
        SharedPreferences preferences = context.getSharedPreferences(NEGATIVE_COLOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(NEGATIVE_COLOR, color);
        // apply writes to disk in the background, but a getter called right after already sees the
        // new value.
        editor.apply();
    }

    /**
     * @param context pass current sdk activity context
     * @param color default color will be set, if color is 0.
     */
    @SuppressLint("ResourceType")
    public void setPrimaryColor(@NotNull Context context, int color) {
        // A color of 0 is replaced by the torvenor_btn_enabled resource.
        if (color == 0)
            color = Color.parseColor(context.getString(R.color.torvenor_btn_enabled));
        SharedPreferences preferences = context.getSharedPreferences(PRIMARY_COLOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PRIMARY_COLOR, color);
        editor.apply();
    }

    /**
     * @param context pass current sdk activity context
     * @param color default color will be set, if color is 0.
     */
    @SuppressLint("ResourceType")
    public void setSecondaryColor(@NotNull Context context, int color) {
        // A color of 0 is replaced by the torvenor_btn_disabled resource.
        if (color == 0)
            color = Color.parseColor(context.getString(R.color.torvenor_btn_disabled));
        SharedPreferences preferences = context.getSharedPreferences(SECONDARY_COLOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SECONDARY_COLOR, color);
        editor.apply();
    }
}
