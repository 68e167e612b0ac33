package com.google.android.gms.internal;

public final class u6e6u6e0u6eb {
    private static final u6e6u6e0u6eb INSTANCE = new u6e6u6e0u6eb();
    public static u6e6u6e0u6eb ﾠ_͏() { return INSTANCE; }
    public void ﾠ_͏_12(Throwable e) { }
}
