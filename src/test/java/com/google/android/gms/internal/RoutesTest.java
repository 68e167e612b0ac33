/*
 * Checks route arithmetic and route-list parsing. A NetworkSet takes CIDRs flagged as included or
 * excluded. routes() gives what is left of the included ones once the excluded ones are cut out,
 * and added(flag) lists those added with that flag. VpnNetwork.addRoutes fills one IPv4 and one
 * IPv6 set from a single string.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void includedNetworksLessExcludedOnes() {
        NetworkSet space = new NetworkSet();
        space.add(new Cidr("10.0.0.0", 8), true);
        space.add(new Cidr("10.1.0.0", 16), true);
        space.add(new Cidr("192.168.1.77", 24), true);
        space.add(new Cidr("10.0.0.0", 9), false);
        space.add(new Cidr("10.192.0.0", 10), false);
        space.add(new Cidr("192.168.0.0", 16), false);
        assertEquals("[10.128.0.0/10]", space.routes().toString());
        assertEquals("[10.0.0.0/9, 10.192.0.0/10, 192.168.0.0/16]", space.added(false).toString());

        NetworkSet v6 = new NetworkSet();
        v6.add(new Cidr("2001:db8::", 32), true);
        v6.add(new Cidr("2001:db8::", 33), false);
        v6.add(new Cidr("10.0.0.0", 8), false);
        assertEquals("[2001:db8:8000:0:0:0:0:0/33]", v6.routes().toString());
    }

    @Test
    public void parsesRouteLists() {
        NetworkSet v4 = new NetworkSet();
        NetworkSet v6 = new NetworkSet();
        VpnNetwork.addRoutes(null, v4, v6, " 1.2.3.0/24,2001:db8::/32  bad, 8.8.8.8 1.2.3.4/33 300.1.1.1/8", true);
        VpnNetwork.addRoutes(null, v4, v6, "10.0.0.0/8", false);
        assertEquals("[1.2.3.0/24, 8.8.8.8/32]", v4.added(true).toString());
        assertEquals("[10.0.0.0/8]", v4.added(false).toString());
        assertEquals("[2001:db8:0:0:0:0:0:0/32]", v6.added(true).toString());
    }
}
