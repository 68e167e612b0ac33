/*
 * Edits two dotted IPv4 addresses and a three-way DNS type choice, and keeps them in the app's
 * shared preferences. onCreate splits the stored "customDns1" and "customDns2" strings into eight
 * octet fields. It chains each field to the next through a TextWatcher that feeds
 * limitInputAndFocus, and wires three radio buttons whose handlers write "dnsType" and enable or
 * disable the fields. The back key and the options menu both contain calls to saveDnsSettings,
 * which joins the fields with buildAddress and either stores them with type 2 or shows a dialog.
 * The handlers and the save path use prefs and the field references, so onCreate must have run
 * first.
 */
package com.brimeno.injector.lite.views;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import androidx.core.app.NavUtils;
import com.brimeno.injector.lite.BaseApplication;
import com.brimeno.injector.lite.R;
import com.google.android.gms.internal.BaseActivity;
import com.google.android.gms.internal.StringUtils;

/**
 * Screen for the DNS choice; the field references below are public and are set only in onCreate,
 * so they are null until it runs.
 */
public class DnsActivity extends BaseActivity {

    /**
     * Octets of the first address, in order; onCreate puts them at indices 0 to 3 of its local
     * fields array.
     */
    public EditText dns1Octet1;
    public EditText dns1Octet2;
    public EditText dns1Octet3;
    /**
     * Preferences from the application singleton; every read and write of "customDns1",
     * "customDns2" and "dnsType" goes through this object.
     */
    public SharedPreferences prefs;
    public EditText dns1Octet4;
    /**
     * The custom choice; only its checked state decides whether saveDnsSettings stores anything.
     */
    public RadioButton customRadio;
    /**
     * Octets of the second address; onCreate puts them at indices 4 to 7, after the first
     * address's octets.
     */
    public EditText dns2Octet1;
    public EditText dns2Octet2;
    public EditText dns2Octet3;
    public EditText dns2Octet4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the activity is set up before the findViewById calls below.
        super.onCreate(savedInstanceState);
        // Stored here so the handlers and saveDnsSettings can use the same preferences object
        // later.
        prefs = BaseApplication.getInstance().getPreferences();
        // The order matters: the listener loop below makes each field hand focus to the one at the
        // next index. So the fourth octet of the first address leads into the first octet of the
        // second address, and only the last field has no successor.
        EditText[] fields = {
                dns1Octet1 = findViewById(R.id.dns1_octet1), dns1Octet2 = findViewById(R.id.dns1_octet2),
                dns1Octet3 = findViewById(R.id.dns1_octet3), dns1Octet4 = findViewById(R.id.dns1_octet4),
                dns2Octet1 = findViewById(R.id.dns2_octet1), dns2Octet2 = findViewById(R.id.dns2_octet2),
                dns2Octet3 = findViewById(R.id.dns2_octet3), dns2Octet4 = findViewById(R.id.dns2_octet4)};
        RadioButton type0 = findViewById(R.id.dns_type0);
        RadioButton type1 = findViewById(R.id.dns_type1);
        customRadio = findViewById(R.id.dns_custom);

        // An empty default means a fresh install fills every field with an empty string.
        String customDns1 = prefs.getString("customDns1", "");
        String customDns2 = prefs.getString("customDns2", "");
        // The limit of -1 keeps trailing empty parts, so "8.8.." splits into "8", "8", "", "" and
        // each field gets its own slot. An empty string splits into a single empty part.
        String[] octets = customDns1.split("\\.", -1);
        String[] octets2 = customDns2.split("\\.", -1);
        // Parts past the fourth are ignored, and missing parts become empty text. For example,
        // "1.2.3.4.5" drops "5", and "10.0" leaves octets three and four blank.
        for (int i = 0; i < 4; i++) {
            fields[i].setText(i < octets.length ? octets[i] : "");
            fields[i + 4].setText(i < octets2.length ? octets2[i] : "");
        }
        // The listeners are added only after the text is filled in, so loading the stored values
        // does not run limitInputAndFocus or move the focus.
        for (int i = 0; i < fields.length; i++) {
            // The last field gets null as its next field, which limitInputAndFocus checks before
            // moving the focus.
            addChangeListener(fields[i], i + 1 < fields.length ? fields[i + 1] : null);
        }

        // Each handler is given the other buttons so it can uncheck them itself; those setChecked
        // calls in turn run the other buttons' handlers.
        type0.setOnCheckedChangeListener((button, isChecked) -> selectDnsType0(type1, button, isChecked));
        type1.setOnCheckedChangeListener((button, isChecked) -> selectDnsType1(type0, button, isChecked));
        // customDns1 is the value read from preferences at creation time, not the current field
        // text; updateRadioState branches on whether it is empty.
        customRadio.setOnCheckedChangeListener((button, isChecked) ->
                updateRadioState(type0, type1, customDns1, button, isChecked));
        // Touching a label checks its radio button. The listener returns false, so the touch is
        // not consumed and the label's own handling still runs.
        findViewById(R.id.dns_type0_label).setOnTouchListener((v, event) -> selectOnTouch(type0, v, event));
        findViewById(R.id.dns_type1_label).setOnTouchListener((v, event) -> checkOnTouch(type1, v, event));
        findViewById(R.id.dns_custom_label).setOnTouchListener(this::onCustomTouch);

        RadioButton[] choices = {type0, type1, customRadio};
        // The stored type is clamped into 0 to 2, so 5 picks the custom button and -1 picks type
        // 0. The listeners are attached above, so this call runs the chosen button's handler
        // whenever it changes the state, and that handler rewrites dnsType and the fields' enabled
        // state.
        choices[Math.min(Math.max(prefs.getInt("dnsType", 0), 0), 2)].setChecked(true);
    }

    /**
     * Stores the custom addresses when custom DNS is chosen. True to leave the screen; false, with
     * the dialog shown, when custom is chosen but no address was typed.
     */
    public final boolean saveDnsSettings() {
        // Types 0 and 1 are already written by their checked-change handlers, so there is nothing
        // left to store for them.
        if (!customRadio.isChecked()) {
            return true;
        }
        // buildAddress turns four empty octets into an empty string, so a fully blank address is
        // seen as empty here.
        String dns1 = buildAddress(1);
        String dns2 = buildAddress(2);
        // Only both addresses blank blocks the save. One address is enough, and a partly filled
        // address such as "10..." is stored as it is.
        if (StringUtils.isEmpty(dns1) && StringUtils.isEmpty(dns2)) {
            // The dialog's cancel button finishes the activity through closeDialog. The false
            // result tells the caller not to leave on its own.
            showDialog();
            return false;
        }
        // Both addresses and type 2 go into one editor, so they are written together; apply
        // commits in memory at once and writes to disk in the background.
        prefs.edit().putString("customDns1", dns1).putString("customDns2", dns2).putInt("dnsType", 2).apply();
        return true;
    }

    /**
     * Cancel handler for the dialog built in showDialog; it closes the dialog and then the whole
     * activity.
     */
    private void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        // Called right after finish; the zero animations make the activity close without a
        // transition.
        overridePendingTransition(0,0);
    }

    /**
     * Touch handler for the first label. The view and event are unused, and the false return
     * leaves the touch to the label.
     */
    public static boolean selectOnTouch(RadioButton radioButton, View v, MotionEvent event) {
        radioButton.setChecked(true);
        return false;
    }

    /**
     * Touch handler for the second label; its body is the same as selectOnTouch.
     */
    public static boolean checkOnTouch(RadioButton radioButton, View v, MotionEvent event) {
        radioButton.setChecked(true);
        return false;
    }

    /**
     * Touch handler for the custom label; it checks the button kept in the customRadio field.
     */
    private boolean onCustomTouch(View v, MotionEvent event) {
        customRadio.setChecked(true);
        return false;
    }

    // Checked-change handler for the radio button that stores DNS type 0
    private void selectDnsType0(RadioButton otherRadio, CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other buttons runs their handlers with isChecked false, and each of those
        // writes its own dnsType value and disables the fields.
        if (isChecked) {
            otherRadio.setChecked(false);
            customRadio.setChecked(false);
        }

        // The write of 0 comes after the other buttons were unchecked, so their writes land first
        // and the stored value ends as 0 when this button becomes checked. The write also happens
        // when this button is being unchecked.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dnsType", 0);
        editor.apply();

        // Because this runs after the other handlers, their false is overridden: when type 0
        // becomes checked, the fields end with the true passed here.
        setFieldsEnabled(isChecked);
    }

    // Checked-change handler for the radio button that stores DNS type 1
    private void selectDnsType1(RadioButton otherRadio, CompoundButton buttonView, boolean isChecked) {
        // Same order as for type 0. Unchecking type 0 first makes its handler write 0 and disable
        // the fields, and the lines below then write 1 and pass true, so 1 and enabled are what
        // remain.
        if (isChecked) {
            otherRadio.setChecked(false);
            customRadio.setChecked(false);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dnsType", 1);
        editor.apply();

        setFieldsEnabled(isChecked);
    }



    // Flattened state machine: clears both radio buttons, toggles the fields and sets the hint text.
    private void updateRadioState(RadioButton obfuscator, RadioButton normal, String customDns, CompoundButton compoundButton, boolean isChecked) {
        // Starting state; each case sets the next state string and continues the loop. The loop
        // ends only in the case that returns.
        String tmp = "\u06ec\u06db\u06ec\u06df\u06df\u06e5\u06e0\u06e8\u06e1\u06d8\u06d8\u06e6\u06e5\u06d8\u06e0\u06ec\u06e2\u06dc\u06e6\u06ec\u06e4\u06d6\u06e8\u06d8\u06e6\u06e4\u06df\u06d8\u06e8\u06d8\u06d8";
        outerloop:
        while (true) {
            // The case is chosen by the state string's hash combined with fixed values. Cases
            // exist only for the hashes of the strings used in this method; any other value goes
            // to default, which loops with the string unchanged.
            switch (tmp.hashCode() ^ 0x346 ^ 0xe7fcb6d8) {
                case -1714264536:
                    // Unchecking this button runs selectDnsType0 with false, which writes dnsType
                    // 0 and disables the fields.
                    obfuscator.setChecked(false);
                    tmp = "\u06e8\u06ec\u06da\u06ec\u06e5\u06dc\u06d8\u06e5\u06db\u06da\u06e7\u06e8\u06d8\u06d6\u06da\u06dc\u06d8\u06da\u06d8\u06e2\u06e6\u06d6\u06e7\u06d8";
                    continue;
                case -1482453117:
                    tmp = "\u06d6\u06e0\u06db\u06e0\u06e1\u06e0\u06e5\u06e6\u06e6\u06e6\u06df\u06e7\u06e4\u06e2\u06e8\u06d8\u06e2\u06e5\u06e5\u06e7\u06e0\u06e6";
                    continue;
                case -1400898148:
                    tmp = "\u06d7\u06dc\u06e5\u06d8\u06eb\u06d9\u06e2\u06d7\u06d6\u06dc\u06e2\u06e6\u06d7\u06e4\u06d8\u06eb\u06e6\u06e5\u06d7\u06d9\u06d8\u06da\u06e6\u06e0\u06df";
                    continue;
                case -1358365304:
                    return;
                case -1254007195:
                    tmp = "\u06d6\u06df\u06e7\u06dc\u06d8\u06df\u06d7\u06dc\u06e4\u06d7\u06e5\u06da\u06eb\u06d8\u06d8";
                    continue;
                // Nested step whose next state depends on isChecked at the ternary below.
                case -1078053266:
                    {
                        String branch = "\u06df\u06e6\u06e5\u06eb\u06e1\u06e2\u06df\u06d9\u06e4\u06d8\u06e2\u06d9\u06df\u06e0\u06e1\u06df\u06da\u06eb\u06dc\u06d8\u06e8\u06d8\u06db\u06e6\u06dc\u06d8\u06e5\u06eb";
                        while (true) {
                            switch (branch.hashCode() ^ 0x2de1147c) {
                                case -1145327303:
                                    branch = "\u06e1\u06df\u06e0\u06e8\u06eb\u06e2\u06d8\u06e2\u06dc\u06e5\u06e8\u06d8\u06e6\u06e1\u06d8\u06d8\u06e4\u06e4\u06d8\u06e8\u06e0\u06d9\u06e0\u06e5\u06e6\u06d8\u06e0\u06e8";
                                    continue;
                                case -583457963:
                                    tmp = "\u06e8\u06d7\u06e4\u06e8\u06e6\u06e8\u06d7\u06eb\u06d7\u06e4\u06d7\u06d8\u06d8\u06e5\u06da\u06d9\u06d8\u06d7\u06d8\u06d8\u06e2\u06e4\u06db";
                                    continue outerloop;
                                case -268166144:
                                    // The two strings lead to different outer states, so checking
                                    // and unchecking the custom button follow separate paths
                                    // through the cases below.
                                    branch = isChecked ? "\u06e4\u06e1\u06da\u06d7\u06df\u06e1\u06df\u06e0\u06d8\u06e6\u06d9\u06e0\u06dc\u06e0\u06dc\u06df\u06e6\u06d8\u06e0\u06e6\u06d6"
                                            : "\u06e5\u06e2\u06dc\u06d8\u06e8\u06d9\u06e0\u06db\u06e6\u06d8\u06eb\u06eb\u06e7\u06e8\u06d8\u06e7\u06d8\u06e6\u06e5\u06da\u06d7\u06db\u06e0\u06e5\u06d8\u06db\u06e5\u06d8";
                                    continue;
                                case 1134851711:
                                    tmp = "\u06ec\u06da\u06dc\u06d8\u06da\u06dc\u06d6\u06e4\u06eb\u06e5\u06d8\u06e2\u06e4\u06e7\u06eb\u06e6\u06e7\u06d8\u06ec\u06da\u06db\u06d6\u06ec\u06dc\u06d8\u06d8\u06eb\u06e1\u06da\u06db\u06d9";
                                    continue outerloop;
                                default:
                                    continue;
                            }
                        }
                    }
                case -871453928:
                    tmp = "\u06d7\u06dc\u06e7\u06d8\u06e7\u06e2\u06ec\u06da\u06e4\u06d8\u06d8\u06db\u06da\u06dc\u06d8\u06df\u06da\u06e6\u06d8\u06d9\u06d9\u06e6\u06eb\u06dc\u06d8\u06da\u06e6\u06e4\u06e5\u06d6\u06d8";
                    continue;
                case -519239289:
                    tmp = "\u06e2\u06d7\u06d8\u06db\u06e6\u06d6\u06e8\u06d8\u06e5\u06e5\u06e8\u06d6\u06d8\u06e2\u06d8\u06e2\u06d7\u06d7\u06dc";
                    continue;
                case -263548703:
                    // Disables all eight octet fields through setFieldsEnabled.
                    setFieldsEnabled(false);
                    tmp = "\u06d8\u06ec\u06eb\u06e4\u06d9\u06e0\u06d6\u06d7\u06e7\u06df\u06d6\u06e0\u06d8\u06d8\u06eb\u06dc\u06e8\u06e8\u06da\u06ec\u06eb\u06dc\u06e1";
                    continue;
                case -4499383:
                    {
                        // This decision depends on StringUtils.isEmpty(customDns), not on the radio buttons.
                        // customDns is passed through unchanged.
                        String branch = "\u06e2\u06d9\u06e7\u06e7\u06e2\u06e5\u06e4\u06e7\u06ec\u06e1\u06e0\u06e8\u06d8\u06e8\u06ec\u06d8\u06d8\u06d6\u06dc\u06db\u06d8\u06e0\u06d7\u06db\u06da\u06d9";
                        while (true) {
                            switch (branch.hashCode() ^ 0xdad117df) {
                                case -1853852731:
                                    tmp = "\u06d6\u06e1\u06e7\u06d8\u06db\u06e7\u06e6\u06db\u06d7\u06db\u06e5\u06d8\u06e4\u06e5\u06e6\u06dc\u06d8\u06d9\u06e5\u06dc\u06e8\u06e2\u06dc";
                                    continue outerloop;
                                case 197473277:
                                    branch = "\u06db\u06e5\u06e0\u06db\u06e0\u06d7\u06e8\u06e0\u06e0\u06e6\u06ec\u06e8\u06d8\u06ec\u06e4\u06d6\u06d8\u06da\u06e4\u06e0\u06df\u06dc\u06db";
                                    continue;
                                case 406835099:
                                    tmp = "\u06d8\u06df\u06e8\u06e6\u06d8\u06ec\u06d8\u06dc\u06e0\u06d8\u06e0\u06da\u06ec\u06d8\u06e5\u06e2\u06df\u06e6\u06d8\u06e4\u06d8\u06e8";
                                    continue outerloop;
                                case 2065977633:
                                    // Chooses between two branch strings by whether the stored
                                    // first address was empty when onCreate ran; a later edit of
                                    // the fields does not change this value.
                                    branch = StringUtils.isEmpty(customDns)
                                            ? "\u06da\u06e5\u06db\u06dc\u06d8\u06df\u06d6\u06e6\u06e5\u06e4\u06ec\u06e2\u06da\u06e4"
                                            : "\u06d9\u06eb\u06e8\u06dc\u06ec\u06e4\u06db\u06d6\u06e1\u06d8\u06d7\u06e8\u06d8\u06e5\u06d6\u06e7\u06d6\u06e2\u06d6\u06d8\u06d9\u06db\u06eb\u06dc\u06db\u06e6\u06d6\u06e8\u06d7";
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                case 104955586:
                    // An empty string removes the hints from all eight fields.
                    setHints("");
                    tmp = "\u06e5\u06d8\u06e7\u06d8\u06e4\u06e2\u06e5\u06d8\u06d9\u06dc\u06e6\u06d8\u06dc\u06e5\u06e8\u06d8\u06eb\u06e8\u06e6\u06d8\u06e6\u06df\u06dc\u06eb\u06d9\u06e0\u06dc\u06e4\u06df";
                    continue;
                case 514335513:
                    // Unchecking this button runs selectDnsType1 with false, which writes dnsType
                    // 1 and disables the fields.
                    normal.setChecked(false);
                    tmp = "\u06d6\u06e2\u06e6\u06d8\u06d9\u06e7\u06df\u06d8\u06dc\u06e2\u06df\u06e8\u06d8\u06e7\u06d7\u06e6\u06dc\u06d6\u06e6\u06d8\u06d7\u06e0\u06e1\u06d8\u06d8\u06e6\u06e8";
                    continue;
                case 924066147:
                    tmp = "\u06d9\u06e6\u06e6\u06d8\u06e4\u06e6\u06da\u06dc\u06e1\u06e0\u06d6\u06e5\u06db\u06e1\u06d8\u06e7";
                    continue;
                case 1151203525:
                    // Puts the same hint, read from a string resource, on all eight fields.
                    setHints(getString(2131886446));
                    tmp = "\u06d6\u06e1\u06e7\u06d8\u06db\u06e7\u06e6\u06db\u06d7\u06db\u06e5\u06d8\u06e4\u06e5\u06e6\u06dc\u06d8\u06d9\u06e5\u06dc\u06e8\u06e2\u06dc";
                    continue;
                case 1463731213:
                    tmp = "\u06d8\u06ec\u06eb\u06e4\u06d9\u06e0\u06d6\u06d7\u06e7\u06df\u06d6\u06e0\u06d8\u06d8\u06eb\u06dc\u06e8\u06e8\u06da\u06ec\u06eb\u06dc\u06e1";
                    continue;
                case 2118705186:
                    // Enables all eight octet fields, which lets the custom addresses be typed.
                    setFieldsEnabled(true);
                    tmp = "\u06e5\u06e4\u06e8\u06d8\u06d7\u06e8\u06e4\u06e5\u06d6\u06d8\u06e6\u06e5\u06e8\u06d8\u06db\u06dc\u06d8\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Called from the TextWatcher that addChangeListener registers. The customDns argument is the
     * edited field's whole text, dns1 is that field and dns2 is its successor or null.
     */
    public static void submitDnsFields(DnsActivity dnsActivity, String customDns, EditText dns1, EditText dns2) {
        String str = "\u06eb\u06e6\u06dc\u06d8\u06df\u06e1\u06e7\u06d9\u06ec\u06e8\u06d8\u06d6\u06da\u06d7\u06e5\u06dc\u06e1\u06e2\u06db\u06e0\u06e2\u06e4\u06dc\u06e6\u06e2\u06d9";
        while (true) {
            // The state string's hash selects the case, as in the other methods. The only call
            // reachable from any case is the one to limitInputAndFocus.
            switch (str.hashCode() ^ 0x2fc ^ 0x16ee533a) {
                case -1827253724:
                    return;
                case -1542089271:
                    str = "\u06eb\u06da\u06d7\u06d7\u06df\u06e8\u06d8\u06d7\u06d9\u06d9\u06e7\u06d7\u06da\u06e6\u06da\u06e8";
                    continue;
                case -1276365851:
                    str = "\u06e6\u06d6\u06d8\u06d8\u06eb\u06d8\u06e8\u06d8\u06e7\u06e5\u06e0\u06e5\u06eb\u06e5\u06d8\u06e8\u06d8\u06e6\u06d8\u06eb\u06dc\u06da\u06d7\u06db\u06ec";
                    continue;
                case 471921956:
                    str = "\u06e8\u06da\u06e6\u06d8\u06eb\u06dc\u06d8\u06d8\u06e0\u06d8\u06d8\u06d8\u06db\u06d9\u06d8\u06d8\u06d6\u06d6\u06d8\u06d8\u06d6\u06e8\u06e1\u06e6\u06ec\u06da\u06e2\u06e5\u06d7\u06eb\u06e8\u06eb";
                    continue;
                case 1364649959:
                    // Passes the text and both fields to the instance method, which may change
                    // either field's text or move the focus.
                    dnsActivity.limitInputAndFocus(customDns, dns1, dns2);
                    str = "\u06e4\u06dc\u06e1\u06db\u06e5\u06d6\u06e4\u06e2\u06e5\u06d8\u06d9\u06e1\u06d7\u06d9\u06e4\u06dc\u06d8";
                    continue;
                case 1674890284:
                    str = "\u06db\u06d8\u06dc\u06e5\u06d9\u06d9\u06df\u06e4\u06e4\u06d6\u06d9\u06e1\u06e2\u06da\u06e6\u06d6\u06d7\u06e6\u06e8\u06e1\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starting state for the back handler. The cases below contain the save check and the call
        // to the superclass.
        String state = "\u06db\u06dc\u06d6\u06da\u06e1\u06d6\u06d8\u06df\u06db\u06e2\u06d6\u06e7\u06e2\u06d8\u06df\u06d8\u06d6\u06da\u06df\u06e2\u06df\u06e2\u06e6";
        outerloop:
        while (true) {
            switch (state.hashCode() ^ 0x44 ^ 0x61694dd7) {
                case -1159666014:
                    return;
                case -634621507:
                    {
                        String branch = "\u06ec\u06da\u06e6\u06db\u06d6\u06da\u06eb\u06e2\u06dc\u06d8\u06e7\u06eb\u06e1\u06dc\u06d8\u06e2\u06d8\u06d7\u06df\u06e1\u06d6\u06e0";
                        while (true) {
                            switch (branch.hashCode() ^ 0x6bb356e6) {
                                case -1631379064:
                                    // saveDnsSettings returns false after showing its dialog when
                                    // custom DNS is chosen with both addresses blank. Each result
                                    // picks a different state string, so the two outcomes take
                                    // separate routes back to the outer loop.
                                    branch = saveDnsSettings()
                                            ? "\u06d9\u06eb\u06d9\u06d9\u06e6\u06eb\u06da\u06e7\u06d9\u06e7\u06e5\u06d6\u06e5\u06df\u06dc\u06e8\u06dc\u06d8\u06da\u06db\u06e1\u06e1\u06e8\u06d8\u06e5\u06e1\u06e7"
                                            : "\u06d8\u06d7\u06d6\u06d8\u06d9\u06d9\u06e1\u06eb\u06e4\u06eb\u06e5\u06ec\u06d7\u06d8\u06e5\u06d8\u06d8\u06df\u06df\u06db\u06ec\u06eb\u06e8\u06e0\u06da\u06e8\u06e5\u06e4\u06e5\u06d8";
                                    continue;
                                case -680234925:
                                    branch = "\u06d7\u06eb\u06e5\u06e2\u06e5\u06e8\u06d8\u06e8\u06e5\u06e6\u06eb\u06e2\u06e5\u06d8\u06e7\u06e5\u06e8\u06d8";
                                    continue;
                                case -541484639:
                                    state = "\u06e8\u06e4\u06e1\u06e1\u06e4\u06e6\u06d8\u06ec\u06e0\u06d7\u06e0\u06db\u06e6\u06d8\u06e5\u06da\u06db\u06df\u06d9\u06db";
                                    continue outerloop;
                                case -455583749:
                                    state = "\u06e5\u06d7\u06e5\u06d8\u06da\u06da\u06dc\u06d8\u06d6\u06e1\u06e7\u06d8\u06df\u06d8\u06df\u06e8\u06e0\u06e4\u06da\u06e1\u06e6\u06da\u06e6\u06d8\u06e7\u06d9\u06e6\u06e4\u06e1\u06e6";
                                    continue outerloop;
                                default:
                                    continue;
                            }
                        }
                    }
                case 134556214:
                    // Hands the back key to the superclass; it sits in its own case, apart from
                    // the save check.
                    super.onBackPressed();
                    state = "\u06e8\u06e4\u06e1\u06e1\u06e4\u06e6\u06d8\u06ec\u06e0\u06d7\u06e0\u06db\u06e6\u06d8\u06e5\u06da\u06db\u06df\u06d9\u06db";
                    continue;
                case 1242156423:
                    state = "\u06ec\u06d8\u06eb\u06e5\u06e2\u06e1\u06d8\u06d8\u06e2\u06df\u06e5\u06e0\u06e0\u06e0\u06e7\u06e8\u06e8\u06e1\u06e6\u06e5\u06e0\u06e4\u06e5\u06df\u06d7\u06e1\u06d7\u06e7";
                    continue;
                default:
                    continue;
            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        String str = "\u06d6\u06e0\u06df\u06df\u06e5\u06e8\u06d8\u06eb\u06da\u06e1\u06d8\u06dc\u06eb\u06d8\u06d8\u06d8\u06d7\u06e5\u06e2\u06d8\u06d8\u06e6\u06ec\u06ec";
        outer: while (true) {
            // Only the cases that break set ret, and the return after the switch is reached only
            // through those breaks.
            boolean ret;
            switch (str.hashCode() ^ 0x1c2 ^ 0x50bea839) {
                case -1899678252:
                    str = "\u06e2\u06e2\u06e6\u06e1\u06da\u06ec\u06eb\u06e8\u06e6\u06df\u06e7\u06e8\u06e7\u06e2\u06db";
                    continue;
                case -1766471641:
                    // Items other than the ones handled here go to the superclass, whose result is
                    // returned.
                    ret = super.onOptionsItemSelected(menuItem);
                    break;
                case -1251230447:
                    str = "\u06eb\u06df\u06eb\u06df\u06ec\u06d6\u06d8\u06e6\u06da\u06db\u06e5\u06e4\u06e2\u06e7\u06d6\u06d6\u06d8\u06e5\u06da\u06e1\u06e6\u06d8\u06ec\u06d8\u06d6\u06e8\u06d8";
                    continue;
                case -1201512654:
                    // NavUtils starts or brings forward the parent activity declared for this one
                    // in the manifest and finishes this one.
                    NavUtils.navigateUpFromSameTask(this);
                    str = "\u06db\u06e7\u06da\u06da\u06d7\u06e0\u06ec\u06d6\u06e6\u06d8\u06d6\u06e0\u06e2\u06e5\u06e5\u06d9\u06e1\u06e8\u06e1\u06e4\u06e8\u06d6\u06d8\u06e1\u06e0\u06eb";
                    continue;
                case -948484825:
                    {
                        // Branches on whether the home button was pressed
                        String str2 = "\u06d6\u06e5\u06d8\u06e2\u06e1\u06e5\u06d6\u06d7\u06e2\u06dc\u06e8\u06e4\u06e4\u06dc\u06e1";
                        while (true) {
                            switch (str2.hashCode() ^ 0x16fed823) {
                                case -877314503:
                                    str2 = "\u06db\u06d9\u06e1\u06d8\u06e4\u06eb\u06e8\u06df\u06df\u06e5\u06db\u06e7\u06e1\u06d8\u06e0\u06dc\u06d8\u06d8\u06dc\u06e0\u06e1\u06d8\u06eb\u06df\u06e8\u06e8\u06e7\u06d9\u06dc\u06e6\u06e5";
                                    continue;
                                case 1620688385:
                                    str = "\u06d6\u06e6\u06d9\u06d9\u06e0\u06e1\u06d8\u06e5\u06e8\u06e7\u06d8\u06df\u06d6\u06e1\u06d8\u06eb\u06d6\u06e6\u06d8\u06e0\u06d6\u06e5\u06eb\u06e2\u06e4\u06e7\u06eb\u06e8\u06e2\u06e0\u06da";
                                    continue outer;
                                case 1767557526:
                                    // android.R.id.home is the id of the action bar's up button;
                                    // the two results lead to different outer states.
                                    str2 = menuItem.getItemId() != android.R.id.home
                                            ? "\u06df\u06d9\u06e7\u06e0\u06d6\u06e1\u06d8\u06e2\u06eb\u06da\u06df\u06d7\u06e4\u06e8\u06d6\u06ec\u06e8\u06dc\u06d7\u06dc\u06e2\u06da"
                                            : "\u06e5\u06df\u06db\u06dc\u06e5\u06e7\u06d8\u06ec\u06e2\u06e5\u06d8\u06d6\u06e7\u06d8\u06eb\u06e5\u06e1\u06eb\u06da\u06eb\u06e8\u06e5\u06d6\u06d6\u06df\u06dc\u06d8\u06df\u06e6\u06e7\u06d8";
                                    continue;
                                case 1791337853:
                                    str = "\u06ec\u06e4\u06e5\u06d8\u06db\u06e6\u06e1\u06d8\u06df\u06da\u06e8\u06d8\u06e0\u06eb\u06eb\u06d9\u06eb\u06eb";
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                    }
                case 316287850:
                    {
                        String str2 = "\u06d6\u06d7\u06e6\u06d8\u06da\u06db\u06dc\u06db\u06e1\u06d6\u06d8\u06e8\u06eb\u06e5\u06e6\u06e1\u06e8\u06d8\u06e4\u06d6\u06dc\u06d8\u06d6\u06e6\u06e0\u06eb\u06da\u06e1";
                        while (true) {
                            switch (str2.hashCode() ^ 0x413241a4) {
                                case -355871641:
                                    str = "\u06e1\u06d6\u06e4\u06e8\u06e5\u06d6\u06da\u06db\u06e2\u06d6\u06df\u06e4\u06d9\u06d7\u06d8\u06e0\u06e5\u06e4";
                                    continue outer;
                                case -46877767:
                                    str2 = "\u06e1\u06db\u06e1\u06d8\u06d9\u06e7\u06da\u06dc\u06ec\u06d6\u06d7\u06e1\u06e6\u06ec\u06ec\u06e6\u06d8";
                                    continue;
                                case 1543886921:
                                    // Same save check as on back. saveDnsSettings may show its
                                    // dialog here, and each result picks its own path.
                                    str2 = saveDnsSettings()
                                            ? "\u06e2\u06d8\u06e7\u06eb\u06df\u06df\u06eb\u06e4\u06dc\u06df\u06e7\u06db\u06e1\u06dc\u06d9\u06d9\u06e2"
                                            : "\u06ec\u06e1\u06df\u06e4\u06db\u06e7\u06eb\u06e0\u06e7\u06da\u06df\u06d8\u06e4\u06df\u06e2\u06eb\u06eb\u06e4";
                                    continue;
                                case 1616342464:
                                    str = "\u06db\u06e7\u06da\u06da\u06d7\u06e0\u06ec\u06d6\u06e6\u06d8\u06d6\u06e0\u06e2\u06e5\u06e5\u06d9\u06e1\u06e8\u06e1\u06e4\u06e8\u06d6\u06d8\u06e1\u06e0\u06eb";
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                    }
                case 1951659237:
                    // True reports that the menu item was handled here.
                    ret = true;
                    break;
                default:
                    continue;
            }
            return ret;
        }
    }

    public final void setHints(String str) {
        // Each of the eight fields has its own case that sets its hint to str. The state strings
        // decide which cases run and in what order before the returning case.
        String str2 = "\u06e4\u06e0\u06d9\u06ec\u06e0\u06e0\u06e6\u06db\u06da\u06d7\u06d9\u06e2\u06e8\u06d8\u06ec\u06e5\u06e5\u06dc\u06eb\u06da\u06e1\u06db\u06da";
        while (true) {
            switch (str2.hashCode() ^ 0x19 ^ 0x8619c210) {
                case -2066386658:
                    this.dns2Octet1.setHint(str);
                    str2 = "\u06d9\u06d6\u06dc\u06d8\u06ec\u06d9\u06e4\u06ec\u06e5\u06d8\u06e8\u06d8\u06e1\u06d8\u06e0\u06df\u06dc\u06dc\u06dc\u06d8\u06d8";
                    continue;
                case -1795839410:
                    str2 = "\u06e7\u06dc\u06dc\u06d8\u06e1\u06dc\u06e7\u06eb\u06d9\u06e2\u06eb\u06d9\u06ec\u06d9\u06e2\u06e1\u06d8";
                    continue;
                case -1694899044:
                    return;
                case -853891158:
                    this.dns1Octet3.setHint(str);
                    str2 = "\u06df\u06e8\u06eb\u06da\u06dc\u06d6\u06e5\u06e7\u06e6\u06e8\u06e6\u06d6\u06d8\u06e6\u06dc\u06e1\u06d8\u06e7\u06d9\u06df\u06d7\u06ec\u06e8\u06dc\u06d8";
                    continue;
                case -236587430:
                    this.dns2Octet2.setHint(str);
                    str2 = "\u06ec\u06e2\u06e1\u06d8\u06eb\u06ec\u06d7\u06df\u06e7\u06eb\u06d6\u06e1\u06e6\u06d8\u06d9\u06e2\u06dc\u06e6\u06df\u06ec";
                    continue;
                case -235710145:
                    this.dns1Octet4.setHint(str);
                    str2 = "\u06d8\u06d9\u06df\u06d6\u06db\u06e4\u06dc\u06e5\u06da\u06db\u06e4\u06e8\u06d8\u06e0\u06e5\u06e5\u06d8\u06e4\u06e5\u06ec\u06eb\u06d6\u06db\u06ec\u06e8\u06e5";
                    continue;
                case 42254251:
                    this.dns1Octet2.setHint(str);
                    str2 = "\u06e2\u06d6\u06d7\u06eb\u06dc\u06eb\u06db\u06e7\u06ec\u06e7\u06d6\u06e7\u06d8\u06e0\u06d9\u06e4\u06eb\u06e6\u06e8\u06df\u06d9\u06dc\u06ec\u06eb\u06e0";
                    continue;
                case 284283139:
                    this.dns2Octet3.setHint(str);
                    str2 = "\u06e6\u06e2\u06eb\u06e7\u06e4\u06e7\u06e8\u06ec\u06e1\u06d8\u06e7\u06e8\u06e5\u06d8\u06e4\u06d9\u06e2";
                    continue;
                case 448608362:
                    this.dns1Octet1.setHint(str);
                    str2 = "\u06e5\u06e0\u06dc\u06d8\u06e7\u06e0\u06dc\u06d8\u06e5\u06df\u06d7\u06e5\u06d9\u06d9\u06df\u06da\u06d9\u06d6\u06d9\u06e5\u06e8\u06d8\u06d6\u06ec\u06db\u06d6\u06d8\u06e1\u06d8";
                    continue;
                case 646305416:
                    this.dns2Octet4.setHint(str);
                    str2 = "\u06e7\u06e6\u06e5\u06d8\u06dc\u06e4\u06e8\u06d8\u06d9\u06e5\u06e1\u06d8\u06d6\u06df\u06d6\u06d8\u06d7\u06ec\u06e0";
                    continue;
                case 664935756:
                    str2 = "\u06d8\u06d9\u06db\u06da\u06e8\u06d8\u06d8\u06e1\u06e8\u06df\u06db\u06e6\u06e1\u06e8\u06e4\u06e4";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Attaches a watcher to editText that hands every change, together with editText2, to
     * limitInputAndFocus. editText2 is null for the last field.
     */
    public final void addChangeListener(EditText editText, EditText editText2) {
        String str = "\u06e5\u06d8\u06dc\u06e7\u06d6\u06e7\u06d8\u06e5\u06d7\u06d7\u06e8\u06d9\u06d7\u06d6\u06e6\u06e8\u06d8";
        while (true) {
            switch (str.hashCode() ^ 0x268 ^ 0x71dd670a) {
                case 126910769:
                    str = "\u06eb\u06dc\u06dc\u06e2\u06d9\u06e2\u06e5\u06eb\u06d7\u06d9\u06d7\u06e5\u06d8\u06ec\u06ec\u06e2\u06e0\u06e6\u06e1\u06d8\u06e4\u06d8\u06d8";
                    continue;
                case 578765509:
                    {
                        // Kept in a local so the anonymous watcher below can reach the activity.
                        DnsActivity activity = this;
                        // Forwards each finished edit of the first field, together with both fields
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable editable) {
                                String str = "\u06d8\u06d6\u06d8\u06e6\u06db\u06e2\u06e7\u06e0\u06e6\u06d8\u06df\u06dc\u06eb\u06e2\u06d7\u06e5\u06e5\u06e6\u06d7\u06db\u06ec\u06e8\u06d8";
                                while (true) {
                                    switch (str.hashCode() ^ 0x3b1 ^ 0x48398d1b) {
                                        case -2088944643:
                                            str = "\u06eb\u06e6\u06df\u06d9\u06e8\u06d8\u06df\u06da\u06e6\u06d8\u06e1\u06da\u06dc\u06dc\u06e8\u06e5\u06d8\u06eb\u06d8\u06ec";
                                            continue;
                                        case -308618799:
                                            return;
                                        case -133885065:
                                            // Runs after every change, including the setText calls
                                            // that limitInputAndFocus makes on the same field. For
                                            // example, when "256" is cut down to its shortened
                                            // text, the watcher runs again with that shorter text.
                                            DnsActivity.submitDnsFields(activity, editable.toString(), editText, editText2);
                                            str = "\u06d9\u06d6\u06e2\u06da\u06ec\u06e5\u06e8\u06e6\u06e7\u06e2\u06e5\u06e2\u06d7\u06d7\u06e1\u06d8";
                                            continue;
                                        case 1496686533:
                                            str = "\u06d6\u06da\u06ec\u06ec\u06eb\u06dc\u06e0\u06d8\u06d8\u06eb\u06da\u06d6\u06d8\u06e8\u06db\u06d9\u06d6\u06dc\u06d8\u06d9\u06dc\u06e6\u06d8";
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                String str = "\u06dc\u06e0\u06da\u06e5\u06db\u06eb\u06e5\u06e6\u06eb\u06e7\u06da\u06db\u06df\u06e4\u06e1\u06d8\u06db\u06d9\u06eb\u06df\u06d8\u06d7\u06d8\u06d6\u06e4\u06e6\u06d6\u06e8\u06d8";
                                while (true) {
                                    switch (str.hashCode() ^ 0x303 ^ 0x76dd1b42) {
                                        case -1750349480:
                                            str = "\u06e6\u06e0\u06eb\u06e4\u06e8\u06e1\u06e5\u06dc\u06dc\u06d8\u06e6\u06e8\u06d6\u06da\u06d7\u06e7";
                                            continue;
                                        case -1009900994:
                                            str = "\u06e2\u06da\u06dc\u06e7\u06d8\u06d9\u06df\u06e4\u06e8\u06d8\u06d9\u06e6\u06e1\u06d8\u06e4\u06da\u06d6\u06d8\u06d6\u06e2\u06d6\u06eb\u06dc\u06d6";
                                            continue;
                                        case -728308066:
                                            str = "\u06e2\u06e8\u06e5\u06d8\u06e4\u06eb\u06d8\u06d7\u06ec\u06e5\u06d8\u06e0\u06df\u06e5\u06d8\u06df\u06e6\u06ec\u06eb\u06dc\u06dc\u06dc\u06e6\u06db";
                                            continue;
                                        case -566290895:
                                            return;
                                        case 545020317:
                                            str = "\u06e8\u06dc\u06dc\u06da\u06d7\u06db\u06e6\u06d6\u06d8\u06d8\u06eb\u06e2\u06e4\u06e5\u06dc\u06e5\u06d8\u06e7\u06db\u06e4";
                                            continue;
                                        case 1239340308:
                                            str = "\u06e2\u06e7\u06dc\u06dc\u06da\u06d8\u06d8\u06d7\u06e8\u06e1\u06e7\u06d9\u06d9\u06db\u06d6\u06e4\u06ec\u06e1\u06da\u06e5\u06d9\u06df\u06e5\u06e7\u06e4";
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                String str = "\u06d6\u06da\u06e0\u06ec\u06df\u06e2\u06e7\u06e1\u06e5\u06d8\u06e7\u06e0\u06e0\u06eb\u06d8\u06eb\u06d8\u06d7\u06e1\u06d8\u06d7\u06eb\u06df\u06dc\u06ec\u06e5\u06d6\u06e6";
                                while (true) {
                                    switch (str.hashCode() ^ 0x2b2 ^ 0xaf07d005) {
                                        case -1614270419:
                                            str = "\u06e6\u06e4\u06e8\u06d8\u06ec\u06d6\u06d6\u06ec\u06e7\u06e1\u06d8\u06e7\u06db\u06e6\u06d8\u06d8\u06e5\u06e4\u06e6\u06e4\u06df\u06e1\u06eb\u06d8\u06d8\u06e6\u06e5\u06e8\u06d8";
                                            continue;
                                        case -1361858902:
                                            return;
                                        case -1338914393:
                                            str = "\u06e7\u06e0\u06d9\u06da\u06dc\u06d8\u06d6\u06eb\u06dc\u06d8\u06d9\u06d6\u06dc\u06d8\u06e4\u06e0\u06df\u06e2\u06db\u06d7\u06e2\u06e5\u06dc\u06d8\u06dc\u06ec\u06e8\u06d8";
                                            continue;
                                        case -1304906800:
                                            str = "\u06eb\u06dc\u06ec\u06eb\u06e5\u06e2\u06d7\u06e1\u06e7\u06e2\u06e8\u06e1\u06e0\u06dc\u06e4";
                                            continue;
                                        case 571248270:
                                            str = "\u06e7\u06e1\u06db\u06d7\u06e1\u06e7\u06d8\u06d8\u06e8\u06dc\u06ec\u06e1\u06ec\u06db\u06db";
                                            continue;
                                        case 1304330416:
                                            str = "\u06da\u06e2\u06e0\u06db\u06d9\u06ec\u06e2\u06eb\u06e8\u06d7\u06df\u06e6\u06d7\u06e2\u06d8\u06d8\u06e0\u06e8\u06d8";
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }
                        });
                        str = "\u06e1\u06e6\u06ec\u06e1\u06e7\u06e6\u06d6\u06d7\u06e6\u06d8\u06e1\u06d6\u06e5\u06d8\u06dc\u06d7\u06e2\u06df\u06d6\u06d8\u06e7\u06d6\u06e2\u06e8\u06ec\u06d9";
                        continue;
                    }
                case 1231918100:
                    str = "\u06e5\u06d9\u06d8\u06e7\u06e4\u06e6\u06e6\u06e6\u06d6\u06d6\u06e0\u06d9\u06d8\u06e1\u06d8\u06eb\u06df\u06d8";
                    continue;
                case 1764889096:
                    str = "\u06da\u06e7\u06e4\u06ec\u06df\u06e2\u06e0\u06e6\u06db\u06e0\u06d8\u06e1\u06d7\u06e1\u06e8\u06d8\u06d9\u06d9\u06d9\u06e2\u06d9\u06e0";
                    continue;
                case 1770528242:
                    return;
                default:
                    continue;
            }
        }
    }



	/**
	 * An id of 2 selects the second address; any other value, including 0, selects the first.
	 */
	public final String buildAddress(int dnsId) {
		String address;
		if (dnsId == 2) {
			address = "" + dns2Octet1.getText().toString()
					+ "." + dns2Octet2.getText().toString()
					+ "." + dns2Octet3.getText().toString()
					+ "." + dns2Octet4.getText().toString();
		} else {
			address = "" + dns1Octet1.getText().toString()
					+ "." + dns1Octet2.getText().toString()
					+ "." + dns1Octet3.getText().toString()
					+ "." + dns1Octet4.getText().toString();
		}
		// all four octets left empty
		if (address.equals("...")) {
			// Only four empty octets give "...". Any other mix keeps its dots, so a single filled
			// octet still counts as an address.
			address = "";
		}
		return address;
	}



    @Override
    public int getLayoutId() {
        String s = "\u06d9\u06e6\u06e1\u06e1\u06e1\u06da\u06ec\u06d6\u06eb\u06e6\u06d6\u06d8\u06d8\u06d7\u06d8\u06e0\u06db\u06d9\u06d6\u06d8";
        while (true) {
            // The only value returned from any case is the integer constant 2131492899.
            switch (s.hashCode() ^ 0x368 ^ 0xf667940b) {
                case -778541780:
                    return 2131492899;
                case 178686455:
                    s = "\u06ec\u06e7\u06e5\u06e6\u06d9\u06d7\u06e1\u06da\u06d6\u06df\u06d6\u06e0\u06da\u06e0\u06d9\u06d7\u06e0\u06e5";
                    continue;
                default:
                    continue;
            }
        }
    }

    public final void setFieldsEnabled(boolean b) {
        String s = "\u06d7\u06ec\u06e2\u06eb\u06eb\u06e8\u06d8\u06e5\u06e4\u06db\u06eb\u06e1\u06d8\u06e1\u06e4\u06d9";
        while (true) {
            // Each of the eight fields has a case that calls setEnabled(b) on it. The state
            // strings decide their order before the returning case.
            switch (s.hashCode() ^ 0x114 ^ 0x29ac23b4) {
                case -1863393753:
                    s = "\u06df\u06d8\u06e6\u06db\u06e1\u06dc\u06e6\u06e0\u06d9\u06e8\u06e1\u06e8\u06e5\u06eb\u06dc\u06d8\u06d6\u06df\u06e4";
                    continue;
                case -1715229613:
                    s = "\u06d9\u06da\u06e2\u06ec\u06dc\u06d6\u06d8\u06db\u06e1\u06e6\u06d8\u06db\u06d7\u06e6\u06e7\u06df\u06d8\u06db\u06d6\u06e6\u06e7\u06d8\u06eb\u06e6\u06df\u06e0\u06ec\u06e4\u06d6";
                    continue;
                case -1617030848:
                    return;
                case -1092103628:
                    dns1Octet4.setEnabled(b);
                    s = "\u06e0\u06d6\u06df\u06db\u06d8\u06eb\u06e0\u06d7\u06e5\u06d9\u06ec\u06e1\u06db\u06e0\u06e0\u06eb\u06d9\u06d6\u06d9\u06df\u06d6\u06d8";
                    continue;
                case -1029138621:
                    dns2Octet3.setEnabled(b);
                    s = "\u06e5\u06da\u06e0\u06d9\u06e1\u06da\u06da\u06d8\u06d6\u06d8\u06db\u06e5\u06eb\u06e7\u06e1";
                    continue;
                case -588553100:
                    dns2Octet4.setEnabled(b);
                    s = "\u06e8\u06eb\u06d8\u06da\u06e8\u06d8\u06e0\u06e5\u06e5\u06db\u06e5\u06d9\u06e7\u06d8\u06e4\u06d7\u06d8\u06d8\u06e0\u06d6\u06e6\u06e5\u06dc\u06df";
                    continue;
                case -175681696:
                    dns1Octet2.setEnabled(b);
                    s = "\u06d8\u06d9\u06e5\u06e5\u06df\u06df\u06e7\u06eb\u06e8\u06eb\u06eb\u06e8\u06da\u06d6\u06d8\u06df\u06e4\u06ec\u06d7\u06d6\u06db\u06df\u06d6\u06dc\u06d8\u06e1\u06df\u06e1\u06d8";
                    continue;
                case 198079116:
                    dns2Octet1.setEnabled(b);
                    s = "\u06ec\u06e7\u06d7\u06e6\u06eb\u06db\u06e4\u06d9\u06e1\u06d6\u06d8\u06ec\u06e0\u06e8\u06e7\u06e1\u06db\u06eb\u06e2\u06d8\u06e8";
                    continue;
                case 529440296:
                    dns2Octet2.setEnabled(b);
                    s = "\u06dc\u06d6\u06e5\u06db\u06e0\u06d6\u06db\u06e5\u06e6\u06e2\u06e1\u06d9\u06e2\u06d7\u06d6\u06d8\u06db\u06d8\u06d6\u06e5\u06d7\u06e5\u06d8";
                    continue;
                case 1880911888:
                    dns1Octet1.setEnabled(b);
                    s = "\u06d6\u06d9\u06e2\u06ec\u06dc\u06d6\u06e0\u06da\u06e8\u06e8\u06e1\u06e7\u06d8\u06d7\u06d9\u06d9\u06dc\u06dc\u06df\u06da\u06d8\u06e1\u06d8\u06e2\u06e5\u06db\u06e7\u06d6\u06e5";
                    continue;
                case 1990687034:
                    dns1Octet3.setEnabled(b);
                    s = "\u06e0\u06d8\u06db\u06e1\u06e1\u06e7\u06df\u06d8\u06e4\u06ec\u06e7\u06e0\u06da\u06e7\u06db";
                    continue;
                default:
                    continue;
            }
        }
    }

    // Shows the dialog unless the activity is finishing; its cancel button is handled by onDialogCancel.
    public final void showDialog() {
        String s = "\u06e8\u06e6\u06e6\u06d8\u06e8\u06e6\u06e8\u06e8\u06e7\u06e8\u06d8\u06d8\u06e6\u06d8\u06e1\u06dc\u06ec\u06e0\u06e0\u06e1\u06d8\u06e8\u06da\u06d9";
        outer: while (true) {
            // The first state leads to the isFinishing check; the dialog is built in its own case.
            switch (s.hashCode() ^ 0x96 ^ 0xa4bf5fe) {
                case -2020250872:
                    s = "\u06df\u06db\u06e1\u06d8\u06df\u06e1\u06e7\u06d8\u06d8\u06e0\u06e8\u06e1\u06e6\u06eb\u06eb\u06df\u06e2\u06d9\u06eb\u06e8";
                    continue;
                case -1402888143:
                    return;
                case -1210821492:
                    {
                        // Kept in a local so the cancel lambda can call closeDialog on this
                        // activity.
                        DnsActivity activity = this;
                        // The message is one string resource formatted with a second one as its
                        // argument. The positive button has a null listener, so by the AlertDialog
                        // default it only dismisses the dialog and the screen stays open.
                        new androidx.appcompat.app.AlertDialog.Builder(this)
                                .setMessage(getString(2131886440, getString(2131886251)))
                                .setTitle(2131886318)
                                .setPositiveButton(getString(2131886864), null)
                                .setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> {
                                    String s2 = "\u06db\u06d7\u06e6\u06d8\u06da\u06dc\u06d6\u06d8\u06e2\u06db\u06dc\u06d8\u06d6\u06eb\u06e7\u06ec\u06e4\u06e8\u06e1\u06e1\u06e5\u06d8";
                                    while (true) {
                                        switch (s2.hashCode() ^ 0x359 ^ 0xe53a1834) {
                                            case -1353284075:
                                                s2 = "\u06e5\u06e1\u06e5\u06d8\u06df\u06dc\u06e7\u06db\u06e5\u06e7\u06df\u06ec\u06e1\u06d8\u06dc\u06da\u06e6\u06d8\u06e5\u06dc\u06e2\u06ec\u06da\u06e6\u06d8";
                                                continue;
                                            case 8341660:
                                                return;
                                            case 193023281:
                                                activity.closeDialog(dialogInterface, which);
                                                s2 = "\u06e0\u06e0\u06dc\u06d8\u06e0\u06e5\u06d9\u06dc\u06e6\u06df\u06e4\u06d9\u06df\u06d7\u06d6\u06da\u06d7\u06d6\u06d6\u06d7\u06d9\u06e0\u06df\u06d7\u06e8\u06d6\u06e0\u06d6";
                                                continue;
                                            case 1224855188:
                                                s2 = "\u06e0\u06d9\u06e0\u06e2\u06da\u06d8\u06d8\u06e6\u06e2\u06dc\u06e7\u06e6\u06e6\u06e6\u06dc\u06d8";
                                                continue;
                                            case 1864456248:
                                                s2 = "\u06dc\u06d7\u06d8\u06e7\u06e8\u06e5\u06d8\u06d6\u06ec\u06e6\u06ec\u06e1\u06e7\u06d8\u06d9\u06dc\u06e7\u06d8";
                                                continue;
                                            default:
                                                continue;
                                        }
                                    }
                                })
                                .show();
                        s = "\u06da\u06e2\u06e6\u06e1\u06e2\u06e6\u06d6\u06d8\u06e1\u06eb\u06d7\u06ec\u06d7\u06db\u06db\u06dc\u06d8\u06e7\u06e5\u06e2";
                        continue;
                    }
                case 583591612:
                    {
                        String s1 = "\u06d8\u06e2\u06e8\u06d8\u06da\u06db\u06e5\u06d8\u06e8\u06e8\u06d9\u06eb\u06df\u06df\u06da\u06e4\u06dc\u06e5\u06ec\u06df\u06df\u06d7\u06e8\u06d8\u06dc\u06eb\u06da\u06d6\u06e6\u06ec";
                        while (true) {
                            switch (s1.hashCode() ^ 0x5d9c1ad7) {
                                case -1617142735:
                                    s1 = "\u06db\u06ec\u06dc\u06da\u06d8\u06d8\u06e2\u06e7\u06e5\u06d8\u06e5\u06e0\u06df\u06da\u06e2\u06e5\u06d8";
                                    continue;
                                case 502335144:
                                    // Checks whether the activity is finishing, so no dialog
                                    // window is opened on an activity that is being closed; each
                                    // answer picks a different outer state.
                                    s1 = !isFinishing()
                                            ? "\u06da\u06db\u06e5\u06e5\u06df\u06e8\u06e5\u06e8\u06d8\u06e6\u06ec\u06e8\u06d8\u06db\u06e6\u06d8\u06e1\u06e8\u06e5\u06d9\u06dc\u06e7\u06d8"
                                            : "\u06e7\u06e6\u06e7\u06e8\u06e7\u06df\u06d7\u06d6\u06dc\u06db\u06e1\u06df\u06da\u06d8\u06e4";
                                    continue;
                                case 1827581957:
                                    s = "\u06da\u06e2\u06e6\u06e1\u06e2\u06e6\u06d6\u06d8\u06e1\u06eb\u06d7\u06ec\u06d7\u06db\u06db\u06dc\u06d8\u06e7\u06e5\u06e2";
                                    continue outer;
                                case 1883443023:
                                    s = "\u06d9\u06d8\u06e5\u06e6\u06ec\u06dc\u06d9\u06e5\u06d9\u06e5\u06e1\u06e7\u06df\u06e4\u06d7";
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                    }
                default:
                    continue;
            }
        }
    }



    public final void limitInputAndFocus(String s, EditText current, EditText next) {
        // Non-numeric text such as "1a" or "-" makes parseInt throw, and the catch below leaves
        // the field as typed.
        try {
            if (s != null && !s.isEmpty()) {
                // "000" empties the current field. That setText runs the watcher again with empty
                // text, which returns at once.
                if (s.equals("000")) {
                    current.setText("");
                    return;
                }
                // a typed dot moves on to the next field
                if (s.contains(".")) {
                    // The text is replaced with StringUtils.dropLast(s), and focus moves on unless
                    // this is the last field. A dot is caught anywhere in the text, not only at
                    // the end.
                    current.setText(StringUtils.dropLast(s));
                    if (next != null) {
                        next.requestFocus();
                    }
                    return;
                }
            }
            // the first octet of each DNS address has a lower limit
            int maxValue = 255;
            if (current == dns1Octet1 || current == dns2Octet1) {
                // With this limit, "224" in a first octet is over the limit, while "223" is
                // accepted and moves the focus on.
                maxValue = 223;
            }
            // Empty text needs no range check, for example after "000" was cleared.
            if (s == null || s.isEmpty()) {
                return;
            }
            // Texts of one or two characters stay in the field, since two digits cannot pass 99.
            // For example, "25" keeps the cursor where it is.
            if (s.length() < 3 && Integer.parseInt(s) <= maxValue) {
                return;
            }
            // From here on the text has three or more characters: "192" moves the focus on and
            // stays unchanged, since it is within the limit.
            if (next != null) {
                next.requestFocus();
                // a value over the limit carries its last digit into the next field
                if (Integer.parseInt(s) > maxValue) {
                    // For "256" in a limit-255 field, the next field receives "6", its cursor goes
                    // to the end, and its own watcher then checks "6".
                    next.setText(s.substring(2));
                    next.setSelection(next.getText().length());
                }
            }
            if (Integer.parseInt(s) > maxValue) {
                // The over-limit text in the current field is cut with StringUtils.dropLast. The
                // cursor is moved to the end only when no next field took the focus.
                current.setText(StringUtils.dropLast(s));
                if (next == null) {
                    current.setSelection(current.getText().length());
                }
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // malformed input is left as it is
        }
    }
}
