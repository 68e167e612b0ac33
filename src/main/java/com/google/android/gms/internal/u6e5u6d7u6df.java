package com.google.android.gms.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The NAT sessions, keyed by the app's source port: where each app connection was going. */
public final class u6e5u6d7u6df {

    private static final Map<Integer, u6e5u6d7u6e1> sessions = new ConcurrentHashMap<>();

    /** The session of an app port, or null. */
    public static u6e5u6d7u6e1 ﾠ_͏_12(int port) {
        return sessions.get(port);
    }

    /** A new session for the app port, replacing the one it had. */
    public static u6e5u6d7u6e1 ﾠ__(int port, int remoteIp, int remotePort, int localIp) {
        u6e5u6d7u6e1 session = new u6e5u6d7u6e1();
        session.ﾠ_͏ = remoteIp;
        session.ﾠ__ = remotePort;
        session.ﾠ_͏_11 = localIp;
        sessions.put(port, session);
        return session;
    }

    public static void ﾠ_͏() {
        sessions.clear();
    }
}
