package com.google.android.gms.internal;

public final class ufb83 {
    public ufb83(String ip, int len) {
    }
}
