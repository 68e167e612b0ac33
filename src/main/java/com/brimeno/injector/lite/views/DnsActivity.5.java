package com.brimeno.injector.lite.views;
import android.widget.EditText;
import com.google.android.gms.internal.u1604;

public class DnsActivity extends u1604 {
    public EditText dns1Octet1;
    public EditText dns1Octet3;
    public EditText dns2Octet4;
    public EditText dns1Octet2;
    public EditText dns2Octet3;
    public EditText dns2Octet1;
    public EditText dns1Octet4;
    public EditText dns2Octet2;

    @Override
    public int ˋ() {
        String s = "\u06d9\u06e6\u06e1\u06e1\u06e1\u06da\u06ec\u06d6\u06eb\u06e6\u06d6\u06d8\u06d8\u06d7\u06d8\u06e0\u06db\u06d9\u06d6\u06d8";
        while (true) {
            // The loop advances only when s is reassigned, and it is steered by s's hash. A hash
            // with no matching case falls to default and loops again, so changing a state string
            // or a case constant without the other can make this method spin forever.
            switch (s.hashCode() ^ 0x368 ^ 0xf667940b) {
                case -778541780:
                    // This constant is the only value the method ever returns, and nothing here
                    // computes it.
                    return 2131492899;
                case 178686455:
                    s = "\u06ec\u06e7\u06e5\u06e6\u06d9\u06d7\u06e1\u06da\u06d6\u06df\u06d6\u06e0\u06da\u06e0\u06d9\u06d7\u06e0\u06e5";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Applies the same enabled flag to all eight octet fields. No field is read or cleared.
     */
    public final void setFieldsEnabled(boolean b) {
        String s = "\u06d7\u06ec\u06e2\u06eb\u06eb\u06e8\u06d8\u06e5\u06e4\u06db\u06eb\u06e1\u06d8\u06e1\u06e4\u06d9";
        while (true) {
            // Each enabling case sets one field and then moves to a new state, and only the
            // returning case ends the loop. The order of the eight setEnabled calls therefore
            // follows the chain of state strings, not the order the cases are written in.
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
            // Both outcomes of the finishing check come back to this outer switch with a new state
            // string, so the dialog build and the return are reached only through those strings.
            switch (s.hashCode() ^ 0x96 ^ 0xa4bf5fe) {
                case -2020250872:
                    s = "\u06df\u06db\u06e1\u06d8\u06df\u06e1\u06e7\u06d8\u06d8\u06e0\u06e8\u06e1\u06e6\u06eb\u06eb\u06df\u06e2\u06d9\u06eb\u06e8";
                    continue;
                case -1402888143:
                    return;
                case -1210821492:
                    {
                        // The cancel lambda calls onDialogCancel through this alias, which always
                        // refers to the same activity as this.
                        DnsActivity activity = this;
                        new androidx.appcompat.app.uffa0_u34f.uffa0_u34f_2(this)
                                .ﾠ_͏_33(getString(2131886440, getString(2131886251)))
                                .ﾠ__3(2131886318)
                                .ﾠ___6(getString(2131886864), null)
                                .ﾠ__6(android.R.string.cancel, (dialogInterface, which) -> {
                                    // The lambda passes the dialog and the button index to
                                    // onDialogCancel unchanged, then leaves through its own state
                                    // loop.
                                    String s2 = "\u06db\u06d7\u06e6\u06d8\u06da\u06dc\u06d6\u06d8\u06e2\u06db\u06dc\u06d8\u06d6\u06eb\u06e7\u06ec\u06e4\u06e8\u06e1\u06e1\u06e5\u06d8";
                                    while (true) {
                                        switch (s2.hashCode() ^ 0x359 ^ 0xe53a1834) {
                                            case -1353284075:
                                                s2 = "\u06e5\u06e1\u06e5\u06d8\u06df\u06dc\u06e7\u06db\u06e5\u06e7\u06df\u06ec\u06e1\u06d8\u06dc\u06da\u06e6\u06d8\u06e5\u06dc\u06e2\u06ec\u06da\u06e6\u06d8";
                                                continue;
                                            case 8341660:
                                                return;
                                            case 193023281:
                                                activity.onDialogCancel(dialogInterface, which);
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
                                .ﾠ___11();
                        // After the chained builder calls, the method moves to the same state
                        // string that one branch of the finishing check also sets.
                        s = "\u06da\u06e2\u06e6\u06e1\u06e2\u06e6\u06d6\u06d8\u06e1\u06eb\u06d7\u06ec\u06d7\u06db\u06db\u06dc\u06d8\u06e7\u06e5\u06e2";
                        continue;
                    }
                case 583591612:
                    {
                        String s1 = "\u06d8\u06e2\u06e8\u06d8\u06da\u06db\u06e5\u06d8\u06e8\u06e8\u06d9\u06eb\u06df\u06df\u06da\u06e4\u06dc\u06e5\u06ec\u06df\u06df\u06d7\u06e8\u06d8\u06dc\u06eb\u06da\u06d6\u06e6\u06ec";
                        while (true) {
                            // Unlike the other switches, this one XORs the hash with a single
                            // constant, so its case values cannot be copied from the outer switch.
                            switch (s1.hashCode() ^ 0x5d9c1ad7) {
                                case -1617142735:
                                    s1 = "\u06db\u06ec\u06dc\u06da\u06d8\u06d8\u06e2\u06e7\u06e5\u06d8\u06e5\u06e0\u06df\u06da\u06e2\u06e5\u06d8";
                                    continue;
                                case 502335144:
                                    // isFinishing is read once per pass of this inner loop, and
                                    // its result only chooses the next state string.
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
}
