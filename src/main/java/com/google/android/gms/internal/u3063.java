package com.google.android.gms.internal;

import java.nio.ByteBuffer;

/** A DNS message, as far as the DNS proxy needs it: its header, after checking the whole message. */
public class u3063 {
    public uffa0_u34f ﾠ_͏_2 = new uffa0_u34f();

    /** The header. */
    public static class uffa0_u34f {
        public int id;
        /** Question count. */
        public int ﾠ_͏_11;
    }

    /**
     * The message from the buffer's position to its limit (the buffer is left as it is), or null
     * when those bytes are not one DNS message: every question and record must fit exactly.
     */
    public static u3063 ﾠ_͏(ByteBuffer buffer) {
        int start = buffer.position();
        int end = buffer.limit();
        if (end - start < 12) {
            return null;
        }
        u3063 message = new u3063();
        message.ﾠ_͏_2.id = buffer.getShort(start) & 0xFFFF;
        message.ﾠ_͏_2.ﾠ_͏_11 = buffer.getShort(start + 4) & 0xFFFF;
        int records = 0;
        for (int i = 6; i < 12; i += 2) {
            records += buffer.getShort(start + i) & 0xFFFF;
        }
        int p = start + 12;
        for (int i = 0; i < message.ﾠ_͏_2.ﾠ_͏_11 + records; i++) {
            // name, type, class; a record adds ttl, data length and data
            p = skipName(buffer, p, end);
            if (p < 0) {
                return null;
            }
            p += 4;
            if (i >= message.ﾠ_͏_2.ﾠ_͏_11) {
                if (p + 6 > end) {
                    return null;
                }
                p += 6 + (buffer.getShort(p + 4) & 0xFFFF);
            }
            if (p > end) {
                return null;
            }
        }
        return p == end ? message : null;
    }

    /** The position after the name at p, or -1 when it is not a name within end. */
    private static int skipName(ByteBuffer b, int p, int end) {
        while (p < end) {
            int length = b.get(p) & 0xFF;
            if (length == 0) {
                return p + 1;
            }
            if ((length & 0xC0) == 0xC0) {
                return p + 2 <= end ? p + 2 : -1;
            }
            if (length > 63) {
                return -1;
            }
            p += 1 + length;
        }
        return -1;
    }
}
