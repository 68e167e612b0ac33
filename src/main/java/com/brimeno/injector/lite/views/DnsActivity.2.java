package com.brimeno.injector.lite.views;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import com.google.android.gms.internal.u1604;
import com.google.android.gms.internal.ud;

public class DnsActivity extends u1604 {

    // Flattened state machine: clears both radio buttons, toggles the fields and sets the hint text.
    private void updateRadioState(RadioButton obfuscator, RadioButton normal, String customDns, CompoundButton compoundButton, boolean isChecked) {
        String tmp = "\u06ec\u06db\u06ec\u06df\u06df\u06e5\u06e0\u06e8\u06e1\u06d8\u06d8\u06e6\u06e5\u06d8\u06e0\u06ec\u06e2\u06dc\u06e6\u06ec\u06e4\u06d6\u06e8\u06d8\u06e6\u06e4\u06df\u06d8\u06e8\u06d8\u06d8";
        // The label lets each nested branch loop hand a new state back to this dispatch with
        // "continue outerloop". A plain continue there would only re-enter the inner loop.
        outerloop:
        while (true) {
            // The case picked is the state string's String.hashCode() XORed with both constants,
            // never the text itself. Changing any state literal or either constant moves every
            // transition, so all three must change together.
            switch (tmp.hashCode() ^ 0x346 ^ 0xe7fcb6d8) {
                case -1714264536:
                    // Each working case does one step and then sets the next state. The order of
                    // steps therefore follows the chain of assigned strings, not the order of the
                    // cases here.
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
                case -1078053266:
                    {
                        // A nested dispatch that makes a two-way decision. Its loop has no exit
                        // except "continue outerloop", so nothing falls through into the case
                        // below it. A break added here would run that next case.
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
                                    // isChecked only picks which of two strings becomes the branch
                                    // state. The chosen string's hash then decides which exit case
                                    // sets the outer state.
                                    branch = isChecked ? "\u06e4\u06e1\u06da\u06d7\u06df\u06e1\u06df\u06e0\u06d8\u06e6\u06d9\u06e0\u06dc\u06e0\u06dc\u06df\u06e6\u06d8\u06e0\u06e6\u06d6"
                                            : "\u06e5\u06e2\u06dc\u06d8\u06e8\u06d9\u06e0\u06db\u06e6\u06d8\u06eb\u06eb\u06e7\u06e8\u06d8\u06e7\u06d8\u06e6\u06e5\u06da\u06d7\u06db\u06e0\u06e5\u06d8\u06db\u06e5\u06d8";
                                    continue;
                                case 1134851711:
                                    tmp = "\u06ec\u06da\u06dc\u06d8\u06da\u06dc\u06d6\u06e4\u06eb\u06e5\u06d8\u06e2\u06e4\u06e7\u06eb\u06e6\u06e7\u06d8\u06ec\u06da\u06db\u06d6\u06ec\u06dc\u06d8\u06d8\u06eb\u06e1\u06da\u06db\u06d9";
                                    continue outerloop;
                                // A state whose computed value matches no case keeps the same
                                // string and loops again. Every string assigned in this method
                                // must therefore map to one of the cases.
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
                    // setFieldsEnabled(false) and setFieldsEnabled(true) are separate states, and
                    // the path taken decides which one runs.
                    setFieldsEnabled(false);
                    tmp = "\u06d8\u06ec\u06eb\u06e4\u06d9\u06e0\u06d6\u06d7\u06e7\u06df\u06d6\u06e0\u06d8\u06d8\u06eb\u06dc\u06e8\u06e8\u06da\u06ec\u06eb\u06dc\u06e1";
                    continue;
                case -4499383:
                    {
                        // This decision depends on ud.ﾠ__(customDns), not on the radio buttons.
                        // customDns is passed through unchanged.
                        String branch = "\u06e2\u06d9\u06e7\u06e7\u06e2\u06e5\u06e4\u06e7\u06ec\u06e1\u06e0\u06e8\u06d8\u06e8\u06ec\u06d8\u06d8\u06d6\u06dc\u06db\u06d8\u06e0\u06d7\u06db\u06da\u06d9";
                        while (true) {
                            switch (branch.hashCode() ^ 0xdad117df) {
                                case -1853852731:
                                    // This state is the same one assigned after the hint is set
                                    // from resources, so both paths continue at the same step.
                                    tmp = "\u06d6\u06e1\u06e7\u06d8\u06db\u06e7\u06e6\u06db\u06d7\u06db\u06e5\u06d8\u06e4\u06e5\u06e6\u06dc\u06d8\u06d9\u06e5\u06dc\u06e8\u06e2\u06dc";
                                    continue outerloop;
                                case 197473277:
                                    branch = "\u06db\u06e5\u06e0\u06db\u06e0\u06d7\u06e8\u06e0\u06e0\u06e6\u06ec\u06e8\u06d8\u06ec\u06e4\u06d6\u06d8\u06da\u06e4\u06e0\u06df\u06dc\u06db";
                                    continue;
                                case 406835099:
                                    tmp = "\u06d8\u06df\u06e8\u06e6\u06d8\u06ec\u06d8\u06dc\u06e0\u06d8\u06e0\u06da\u06ec\u06d8\u06e5\u06e2\u06df\u06e6\u06d8\u06e4\u06d8\u06e8";
                                    continue outerloop;
                                case 2065977633:
                                    branch = ud.ﾠ__(customDns)
                                            ? "\u06da\u06e5\u06db\u06dc\u06d8\u06df\u06d6\u06e6\u06e5\u06e4\u06ec\u06e2\u06da\u06e4"
                                            : "\u06d9\u06eb\u06e8\u06dc\u06ec\u06e4\u06db\u06d6\u06e1\u06d8\u06d7\u06e8\u06d8\u06e5\u06d6\u06e7\u06d6\u06e2\u06d6\u06d8\u06d9\u06db\u06eb\u06dc\u06db\u06e6\u06d6\u06e8\u06d7";
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                case 104955586:
                    setHints("");
                    tmp = "\u06e5\u06d8\u06e7\u06d8\u06e4\u06e2\u06e5\u06d8\u06d9\u06dc\u06e6\u06d8\u06dc\u06e5\u06e8\u06d8\u06eb\u06e8\u06e6\u06d8\u06e6\u06df\u06dc\u06eb\u06d9\u06e0\u06dc\u06e4\u06df";
                    continue;
                case 514335513:
                    normal.setChecked(false);
                    tmp = "\u06d6\u06e2\u06e6\u06d8\u06d9\u06e7\u06df\u06d8\u06dc\u06e2\u06df\u06e8\u06d8\u06e7\u06d7\u06e6\u06dc\u06d6\u06e6\u06d8\u06d7\u06e0\u06e1\u06d8\u06d8\u06e6\u06e8";
                    continue;
                case 924066147:
                    tmp = "\u06d9\u06e6\u06e6\u06d8\u06e4\u06e6\u06da\u06dc\u06e1\u06e0\u06d6\u06e5\u06db\u06e1\u06d8\u06e7";
                    continue;
                case 1151203525:
                    // The hint comes from a string resource looked up on every pass through this
                    // state.
                    setHints(getString(2131886446));
                    tmp = "\u06d6\u06e1\u06e7\u06d8\u06db\u06e7\u06e6\u06db\u06d7\u06db\u06e5\u06d8\u06e4\u06e5\u06e6\u06dc\u06d8\u06d9\u06e5\u06dc\u06e8\u06e2\u06dc";
                    continue;
                case 1463731213:
                    // This state is the same one assigned after setFieldsEnabled(false), so both
                    // paths continue at the same step.
                    tmp = "\u06d8\u06ec\u06eb\u06e4\u06d9\u06e0\u06d6\u06d7\u06e7\u06df\u06d6\u06e0\u06d8\u06d8\u06eb\u06dc\u06e8\u06e8\u06da\u06ec\u06eb\u06dc\u06e1";
                    continue;
                case 2118705186:
                    setFieldsEnabled(true);
                    tmp = "\u06e5\u06e4\u06e8\u06d8\u06d7\u06e8\u06e4\u06e5\u06d6\u06d8\u06e6\u06e5\u06e8\u06d8\u06db\u06dc\u06d8\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * A static entry that forwards its arguments unchanged to limitInputAndFocus on the given
     * activity. A null dnsActivity throws NullPointerException when that call is reached.
     */
    public static void submitDnsFields(DnsActivity dnsActivity, String customDns, EditText dns1, EditText dns2) {
        String str = "\u06eb\u06e6\u06dc\u06d8\u06df\u06e1\u06e7\u06d9\u06ec\u06e8\u06d8\u06d6\u06da\u06d7\u06e5\u06dc\u06e1\u06e2\u06db\u06e0\u06e2\u06e4\u06dc\u06e6\u06e2\u06d9";
        while (true) {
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
                    // This is the only case here that does work. The other cases only move between
                    // states until the returning case is reached.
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

    /**
     * Every back press is routed through saveDnsSettings(). Its boolean result selects the next
     * state before super.onBackPressed() can run.
     */
    @Override
    public void onBackPressed() {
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
                                    // saveDnsSettings() runs once each time this branch state is
                                    // reached, and its side effects happen whichever way the
                                    // result goes.
                                    branch = saveDnsSettings()
                                            ? "\u06d9\u06eb\u06d9\u06d9\u06e6\u06eb\u06da\u06e7\u06d9\u06e7\u06e5\u06d6\u06e5\u06df\u06dc\u06e8\u06dc\u06d8\u06da\u06db\u06e1\u06e1\u06e8\u06d8\u06e5\u06e1\u06e7"
                                            : "\u06d8\u06d7\u06d6\u06d8\u06d9\u06d9\u06e1\u06eb\u06e4\u06eb\u06e5\u06ec\u06d7\u06d8\u06e5\u06d8\u06d8\u06df\u06df\u06db\u06ec\u06eb\u06e8\u06e0\u06da\u06e8\u06e5\u06e4\u06e5\u06d8";
                                    continue;
                                case -680234925:
                                    branch = "\u06d7\u06eb\u06e5\u06e2\u06e5\u06e8\u06d8\u06e8\u06e5\u06e6\u06eb\u06e2\u06e5\u06d8\u06e7\u06e5\u06e8\u06d8";
                                    continue;
                                case -541484639:
                                    // This assigns the same state string that follows
                                    // super.onBackPressed(), so this exit and the normal back path
                                    // continue at the same step.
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
                    // The default back handling runs only in this state. The state set after it is
                    // the one the save branch can also jump to.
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
}
