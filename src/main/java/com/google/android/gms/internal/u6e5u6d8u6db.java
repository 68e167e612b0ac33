package com.google.android.gms.internal;

import android.net.VpnService;

public final class u6e5u6d8u6db {
    public static String ﾠ() {
        return null;
    }

    public static String ﾠ__4() {
        return "172.16.0.2";
    }

    public static int ﾠ__6(String address) {
        return 24;
    }

    public static int ﾠﾠ͏() {
        return 0;
    }

    public static void ﾠ_͏_11(VpnService service, u6e5u6d8u6e0 v4, u6e5u6d8u6e0 v6, String routes, boolean include) {
    }
}
