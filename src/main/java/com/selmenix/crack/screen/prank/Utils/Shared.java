package com.selmenix.crack.screen.prank.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single access point to the app's settings, kept in the shared preferences file
 * Config.PREFERENCE_NAME.
 */
public class Shared {
    private static Shared instance;

    /**
     * Created on first use; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized Shared getInstance() {
        if (instance == null) {
            instance = new Shared();
        }
        return instance;
    }

    /**
     * The file is looked up by name on each call, so Shared holds no Context between calls.
     */
    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(Config.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanValueFromPreference(String key, boolean defaultValue, Context context) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public int getIntValueFromPreference(String key, int defaultValue, Context context) {
        return preferences(context).getInt(key, defaultValue);
    }

    public void setBooleanValueToPreference(String key, boolean value, Context context) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public void setIntValueToPreference(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
