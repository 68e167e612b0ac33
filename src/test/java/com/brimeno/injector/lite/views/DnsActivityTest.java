package com.brimeno.injector.lite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.RadioButton;

import com.brimeno.injector.lite.BaseApplication;
import com.brimeno.injector.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DnsActivityTest {

    private DnsActivity open(int type, String dns1, String dns2) {
        SharedPreferences prefs = BaseApplication.getInstance().getPreferences();
        prefs.edit().putInt("dnsType", type).putString("customDns1", dns1).putString("customDns2", dns2).commit();
        ActivityController<DnsActivity> controller = Robolectric.buildActivity(DnsActivity.class).setup();
        return controller.get();
    }

    @Test
    public void opensWithTheSavedChoice() {
        DnsActivity activity = open(2, "1.1.1.1", "9.9.9.9");
        assertTrue(((RadioButton) activity.findViewById(R.id.dns_custom)).isChecked());
        assertEquals("1.1.1.1", activity.buildAddress(1));
        assertEquals("9.9.9.9", activity.buildAddress(2));
    }
}
