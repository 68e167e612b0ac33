package com.brimeno.injector.lite.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.core.app.NavUtils;
import com.google.android.gms.internal.u1604;

/**
 * Screen holding eight octet fields. Its menu handling and listener wiring run as small state
 * loops, where each step's string selects the next step.
 */
public class DnsActivity extends u1604 {
    /**
     * These are dereferenced without null checks in setHints, so all eight must be assigned before
     * it runs.
     */
    public EditText dns1Octet4;
    public EditText dns1Octet1;
    public EditText dns2Octet1;
    public EditText dns1Octet2;
    public EditText dns2Octet2;
    public EditText dns1Octet3;
    public EditText dns2Octet3;
    public EditText dns2Octet4;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        String str = "\u06d6\u06e0\u06df\u06df\u06e5\u06e8\u06d8\u06eb\u06da\u06e1\u06d8\u06dc\u06eb\u06d8\u06d8\u06d8\u06d7\u06e5\u06e2\u06d8\u06d8\u06e6\u06ec\u06ec";
        outer: while (true) {
            boolean ret;
            // The order of steps lives only in the string assigned before each continue: its hash,
            // XORed with the two constants, picks the next case. Changing a string or a constant
            // changes which case runs next.
            switch (str.hashCode() ^ 0x1c2 ^ 0x50bea839) {
                case -1899678252:
                    str = "\u06e2\u06e2\u06e6\u06e1\u06da\u06ec\u06eb\u06e8\u06e6\u06df\u06e7\u06e8\u06e7\u06e2\u06db";
                    continue;
                case -1766471641:
                    // The superclass result is passed on unchanged for items this class does not
                    // settle itself.
                    ret = super.onOptionsItemSelected(menuItem);
                    break;
                case -1251230447:
                    str = "\u06eb\u06df\u06eb\u06df\u06ec\u06d6\u06d8\u06e6\u06da\u06db\u06e5\u06e4\u06e2\u06e7\u06d6\u06d6\u06d8\u06e5\u06da\u06e1\u06e6\u06d8\u06ec\u06d8\u06d6\u06e8\u06d8";
                    continue;
                case -1201512654:
                    // After navigating up the loop continues, so the method still ends through one
                    // of the two cases that assign ret.
                    NavUtils.navigateUpFromSameTask(this);
                    str = "\u06db\u06e7\u06da\u06da\u06d7\u06e0\u06ec\u06d6\u06e6\u06d8\u06d6\u06e0\u06e2\u06e5\u06e5\u06d9\u06e1\u06e8\u06e1\u06e4\u06e8\u06d6\u06d8\u06e1\u06e0\u06eb";
                    continue;
                case -948484825:
                    {
                        // Branches on whether the home button was pressed
                        String str2 = "\u06d6\u06e5\u06d8\u06e2\u06e1\u06e5\u06d6\u06d7\u06e2\u06dc\u06e8\u06e4\u06e4\u06dc\u06e1";
                        // This inner loop never completes normally and leaves only through
                        // continue outer, so control cannot fall through into the next case.
                        while (true) {
                            switch (str2.hashCode() ^ 0x16fed823) {
                                case -877314503:
                                    str2 = "\u06db\u06d9\u06e1\u06d8\u06e4\u06eb\u06e8\u06df\u06df\u06e5\u06db\u06e7\u06e1\u06d8\u06e0\u06dc\u06d8\u06d8\u06dc\u06e0\u06e1\u06d8\u06eb\u06df\u06e8\u06e8\u06e7\u06d9\u06dc\u06e6\u06e5";
                                    continue;
                                case 1620688385:
                                    str = "\u06d6\u06e6\u06d9\u06d9\u06e0\u06e1\u06d8\u06e5\u06e8\u06e7\u06d8\u06df\u06d6\u06e1\u06d8\u06eb\u06d6\u06e6\u06d8\u06e0\u06d6\u06e5\u06eb\u06e2\u06e4\u06e7\u06eb\u06e8\u06e2\u06e0\u06da";
                                    continue outer;
                                case 1767557526:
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
                                    // The result of checkBeforeLeaving only picks the next state
                                    // string. Whether leaving goes ahead depends on where that
                                    // string leads.
                                    str2 = checkBeforeLeaving()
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
                    // Returning true tells the framework the item was handled, so it is not passed
                    // on further.
                    ret = true;
                    break;
                default:
                    // An unmatched hash keeps the same str, so this loops forever rather than
                    // failing. Every string assigned in this method must hash to one of the listed
                    // cases.
                    continue;
            }
            // Only the two cases that break reach here, and both assign ret first, so it is always
            // set.
            return ret;
        }
    }

    /**
     * Gives all eight fields the same hint. Each field's hint is replaced, not appended to.
     */
    public final void setHints(String str) {
        String str2 = "\u06e4\u06e0\u06d9\u06ec\u06e0\u06e0\u06e6\u06db\u06da\u06d7\u06d9\u06e2\u06e8\u06d8\u06ec\u06e5\u06e5\u06dc\u06eb\u06da\u06e1\u06db\u06da";
        while (true) {
            // The fields are updated in the order the state strings chain, not in source order. It
            // returns only after the chain reaches the return case.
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
     * Watches editText only. editText2 is never watched here and is only handed along on each
     * change, so the argument order matters.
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
                        // Keeps the outer instance for the anonymous watcher, where this would
                        // mean the watcher itself.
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
                                            // Both fields go along in the order they were given to
                                            // addChangeListener.
                                            DnsActivity.onFieldTextChanged(activity, editable.toString(), editText, editText2);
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
                        // Every call adds one more watcher. Calling this twice for the same field
                        // makes each change reach onFieldTextChanged twice.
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
}
