package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.List;

public final class u6e5u6e8u6d7 {
    private static final u6e5u6e8u6d7 INSTANCE = new u6e5u6e8u6d7();
    public final List<Object> ﾠ_͏_4 = new ArrayList<>();

    public static u6e5u6e8u6d7 ﾠ_() {
        return INSTANCE;
    }

    public static boolean ﾠﾠ͏() {
        return false;
    }

    public void ﾠ_͏(String config, boolean ssl) throws Exception {
    }

    public String ﾠ_͏_11() {
        return "";
    }
}
