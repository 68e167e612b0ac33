package com.brimeno.injector.lite.views;
import android.widget.EditText;
import com.google.android.gms.internal.u1604;

public class DnsActivity extends u1604 {

	public EditText dns1Octet1;
	public EditText dns1Octet2;
	public EditText dns1Octet3;
	public EditText dns1Octet4;
	public EditText dns2Octet1;
	public EditText dns2Octet2;
	public EditText dns2Octet3;
	public EditText dns2Octet4;

	/**
	 * Only dnsId 2 reads the second server's fields; any other value reads the first.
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
			// Only the all-empty case becomes empty; a partial entry such as 8, 8, empty, 4 is
			// returned as 8.8..4.
			address = "";
		}
		return address;
	}
}
