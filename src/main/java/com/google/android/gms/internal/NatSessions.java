/*
 * Keeps one NatSession per app source port in a process-wide concurrent map, so sessions can be
 * created on the packet side while relay threads look them up.
 */
package com.google.android.gms.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The NAT sessions, keyed by the app's source port: where each app connection was going. */
public final class NatSessions {

    private static final Map<Integer, NatSession> sessions = new ConcurrentHashMap<>();

    /** The session of an app port, or null. */
    public static NatSession get(int port) {
        return sessions.get(port);
    }

    /** A new session for the app port, replacing the one it had. */
    public static NatSession create(int port, int remoteIp, int remotePort, int localIp) {
        NatSession session = new NatSession();
        session.remoteIp = remoteIp;
        session.remotePort = remotePort;
        session.localIp = localIp;
        // put overwrites, so a reused port points at its newest target.
        sessions.put(port, session);
        return session;
    }

    public static void clear() {
        sessions.clear();
    }
}
