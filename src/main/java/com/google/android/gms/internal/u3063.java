package com.google.android.gms.internal;

import java.nio.ByteBuffer;

public class u3063 {
    public uffa0_u34f ﾠ_͏_2 = new uffa0_u34f();

    public static u3063 ﾠ_͏(ByteBuffer buffer) { return null; }

    public static class uffa0_u34f {
        public int ﾠ_͏_11;
    }
}
