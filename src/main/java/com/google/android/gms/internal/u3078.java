package com.google.android.gms.internal;

public class u3078 {
    public void ﾠ__6() throws Exception { }
    public void ﾠ͏_() { }
    public void ﾠ__4(u6e6u6d6u6ebu6e4 ip, cm udp, u3063 dns) { }
}
