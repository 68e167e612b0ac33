/*
 * Shows the preference screen defined in the settings_shadowsocks XML; PreferenceActivity saves
 * each change to the default shared preferences.
 */
package com.brimeno.shadowsocks.views;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.brimeno.injector.lite.R;

/** The VPN's settings, in the app's default preferences (BaseApplication.getPreferences()). */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_shadowsocks);
    }
}
