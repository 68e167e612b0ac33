/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it, its settings and two small value helpers. The static getters return null until
 * onCreate has run.
 */
package com.brimeno.injector.lite;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

/** The application: reaches the app's context and settings from anywhere. */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The app's settings: the default shared preferences. */
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** A stored value under its salt; settings stored without a salt are kept as they are. */
    public static String decodeSalted(String salt, String value) {
        // The salt is not used: the stored value comes back unchanged.
        return value;
    }

    /** 1 when the JSON list of lock modes holds the mode, else 0. */
    public static int getLockModeFlag(String modesJson, String mode) {
        try {
            // Malformed JSON falls to the catch and gives 0, and optString turns non-string
            // entries into text; e.g. the list ["a","b"] with mode "b" gives 1.
            JSONArray modes = new JSONArray(modesJson);
            for (int i = 0; i < modes.length(); i++) {
                if (mode.equals(modes.optString(i))) {
                    return 1;
                }
            }
        } catch (JSONException ignored) {
        }
        return 0;
    }
}
