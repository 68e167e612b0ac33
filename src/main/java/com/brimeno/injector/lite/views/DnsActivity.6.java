package com.brimeno.injector.lite.views;
import android.widget.EditText;
import com.google.android.gms.internal.u1604;
import com.google.android.gms.internal.ud;

public class DnsActivity extends u1604 {

    public EditText dns1Octet1;
    public EditText dns2Octet1;

    public final void limitInputAndFocus(String s, EditText current, EditText next) {
        try {
            if (s != null && !s.isEmpty()) {
                // Only "000" is cleared; "0" and "00" stay.
                if (s.equals("000")) {
                    current.setText("");
                    return;
                }
                // a typed dot moves on to the next field
                if (s.contains(".")) {
                    current.setText(ud.ﾠﾠ͏(s));
                    if (next != null) {
                        next.requestFocus();
                    }
                    return;
                }
            }
            // the first octet of each DNS address has a lower limit
            int maxValue = 255;
            if (current == dns1Octet1 || current == dns2Octet1) {
                maxValue = 223;
            }
            if (s == null || s.isEmpty()) {
                return;
            }
            // Under three digits within the limit keeps focus; any three-digit value, e.g. "199",
            // moves on to the next field.
            if (s.length() < 3 && Integer.parseInt(s) <= maxValue) {
                return;
            }
            if (next != null) {
                next.requestFocus();
                // a value over the limit carries its last digit into the next field
                if (Integer.parseInt(s) > maxValue) {
                    // "224" in a first octet exceeds 223, so the next field gets "4"; longer input
                    // carries everything from index 2.
                    next.setText(s.substring(2));
                    next.setSelection(next.getText().length());
                }
            }
            if (Integer.parseInt(s) > maxValue) {
                current.setText(ud.ﾠﾠ͏(s));
                // With no next field, the cursor returns to the end of the rewritten text.
                if (next == null) {
                    current.setSelection(current.getText().length());
                }
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // malformed input is left as it is
        }
    }

}
