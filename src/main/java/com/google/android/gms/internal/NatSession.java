package com.google.android.gms.internal;

/** One NAT session: the app's remote end, its own address, and counters. */
public class NatSession {
    /** Remote address. */
    public volatile int remoteIp;
    /** Remote port. */
    public volatile int remotePort;
    /** The app's (local) address. */
    public int localIp;
    /** Time of the last packet, in ms. */
    public long lastTime;
    /** Packets. */
    public int packets;
    /** Payload bytes. */
    public long bytes;
}
