package com.google.android.gms.internal;

/** One NAT session: the app's remote end, its own address, and counters. */
public class u6e5u6d7u6e1 {
    /** Remote address. */
    public volatile int ﾠ_͏;
    /** Remote port. */
    public volatile int ﾠ__;
    /** The app's (local) address. */
    public int ﾠ_͏_11;
    /** Time of the last packet, in ms. */
    public long ﾠ_͏_2;
    /** Packets. */
    public int ﾠ_;
    /** Payload bytes. */
    public long ﾠ_͏_12;
}
