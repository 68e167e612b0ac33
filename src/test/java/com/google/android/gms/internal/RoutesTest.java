package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void includedNetworksLessExcludedOnes() {
        u6e5u6d8u6e0 space = new u6e5u6d8u6e0();
        space.ﾠ_͏(new ufb83("10.0.0.0", 8), true);
        space.ﾠ_͏(new ufb83("10.1.0.0", 16), true);
        space.ﾠ_͏(new ufb83("192.168.1.77", 24), true);
        space.ﾠ_͏(new ufb83("10.0.0.0", 9), false);
        space.ﾠ_͏(new ufb83("10.192.0.0", 10), false);
        space.ﾠ_͏(new ufb83("192.168.0.0", 16), false);
        assertEquals("[10.128.0.0/10]", space.ﾠﾠ͏().toString());
        assertEquals("[10.0.0.0/9, 10.192.0.0/10, 192.168.0.0/16]", space.ﾠ_(false).toString());

        u6e5u6d8u6e0 v6 = new u6e5u6d8u6e0();
        v6.ﾠ_͏(new ufb83("2001:db8::", 32), true);
        v6.ﾠ_͏(new ufb83("2001:db8::", 33), false);
        v6.ﾠ_͏(new ufb83("10.0.0.0", 8), false);
        assertEquals("[2001:db8:8000:0:0:0:0:0/33]", v6.ﾠﾠ͏().toString());
    }

    @Test
    public void parsesRouteLists() {
        u6e5u6d8u6e0 v4 = new u6e5u6d8u6e0();
        u6e5u6d8u6e0 v6 = new u6e5u6d8u6e0();
        u6e5u6d8u6db.ﾠ_͏_11(null, v4, v6, " 1.2.3.0/24,2001:db8::/32  bad, 8.8.8.8 1.2.3.4/33 300.1.1.1/8", true);
        u6e5u6d8u6db.ﾠ_͏_11(null, v4, v6, "10.0.0.0/8", false);
        assertEquals("[1.2.3.0/24, 8.8.8.8/32]", v4.ﾠ_(true).toString());
        assertEquals("[10.0.0.0/8]", v4.ﾠ_(false).toString());
        assertEquals("[2001:db8:0:0:0:0:0:0/32]", v6.ﾠ_(true).toString());
    }
}
