package com.brimeno.injector.lite.views;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import com.google.android.gms.internal.u1604;

public class DnsActivity extends u1604 {

    public EditText dns1Octet1;
    public EditText dns1Octet2;
    public EditText dns1Octet3;
    public SharedPreferences prefs;
    public EditText dns1Octet4;
    public RadioButton primaryRadio;
    public EditText dns2Octet1;
    public EditText dns2Octet2;
    public EditText dns2Octet3;
    public EditText dns2Octet4;

    private void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        // Called after finish() so the screen closes with no transition animation.
        overridePendingTransition(0,0);
    }

    public static boolean selectOnTouch(RadioButton radioButton, View v, MotionEvent event) {
        radioButton.setChecked(true);
        // Returning false leaves the touch unconsumed, so the touched view still gets its normal
        // handling after the button is checked.
        return false;
    }

    public static boolean checkOnTouch(RadioButton radioButton, View v, MotionEvent event) {
        radioButton.setChecked(true);
        return false;
    }

    private boolean onPrimaryTouch(View v, MotionEvent event) {
        primaryRadio.setChecked(true);
        return false;
    }

    // Checked-change handler for the radio button that stores DNS type 0
    private void selectDnsType0(RadioButton otherRadio, CompoundButton buttonView, boolean isChecked) {
        // Only a check clears the other two buttons, so this choice stays the only checked one; an
        // uncheck leaves them alone.
        if (isChecked) {
            otherRadio.setChecked(false);
            primaryRadio.setChecked(false);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dnsType", 0);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        setFieldsEnabled(isChecked);
    }

    // Checked-change handler for the radio button that stores DNS type 1
    private void selectDnsType1(RadioButton otherRadio, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            otherRadio.setChecked(false);
            primaryRadio.setChecked(false);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dnsType", 1);
        editor.apply();

        setFieldsEnabled(isChecked);
    }
}
