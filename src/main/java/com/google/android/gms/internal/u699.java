package com.google.android.gms.internal;

public final class u699 {
    public static void ﾠ__(u6e6u6d6u6ebu6e4 ip, gg tcp) { }
    public static void ﾠ_͏_12(u6e6u6d6u6ebu6e4 ip, cm udp) { }
    public static String ﾠﾠ͏(int address) { return ""; }
    public static int ﾠ__4(String address) { return 0; }
}
