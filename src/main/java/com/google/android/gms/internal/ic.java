package com.google.android.gms.internal;

public class ic implements Runnable {
    public ic(int localPort, String host, int port, int timeoutMillis) { }
    public void run() { }
    public void ﾠ_(boolean running) { }
    public void ﾠ_͏_12() { }
}
