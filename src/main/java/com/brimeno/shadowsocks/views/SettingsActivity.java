package com.brimeno.shadowsocks.views;

import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {
}
