package com.google.android.gms.internal;

public class u6e5u6d7u6e1 {
    public int ﾠ_͏;
    public int ﾠ__;
    public int ﾠ_͏_11;
    public long ﾠ_͏_2;
    public int ﾠ_;
    public long ﾠ_͏_12;
}
