package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.Collection;

public final class u6e5u6d8u6e0 {
    public void ﾠ_͏(ufb83 cidr, boolean include) {
    }

    public Collection<uffa0_u34f> ﾠﾠ͏() {
        return new ArrayList<>();
    }

    public Collection<uffa0_u34f> ﾠ_(boolean include) {
        return new ArrayList<>();
    }

    public void ﾠ__() {
    }

    public static class uffa0_u34f {
        public int ﾠ_͏_3;

        public uffa0_u34f(ufb83 cidr, boolean include) {
        }

        public boolean ﾠ__(uffa0_u34f other) {
            return false;
        }

        public String ﾠ_() {
            return "";
        }

        public String ﾠﾠ͏() {
            return "";
        }
    }
}
