/*
 * Validates a DNS message in a byte buffer by walking every name and record with absolute reads,
 * so the buffer's position never moves. It returns only the header's id and question count. A
 * message whose parts do not end exactly at the limit gives null.
 */
package com.google.android.gms.internal;

import java.nio.ByteBuffer;

/** A DNS message, as far as the DNS proxy needs it: its header, after checking the whole message. */
public class DnsMessage {
    public Header header = new Header();

    /** The header. */
    public static class Header {
        public int id;
        /** Question count. */
        public int questionCount;
    }

    /**
     * The message from the buffer's position to its limit (the buffer is left as it is), or null
     * when those bytes are not one DNS message: every question and record must fit exactly.
     */
    public static DnsMessage parse(ByteBuffer buffer) {
        int start = buffer.position();
        int end = buffer.limit();
        if (end - start < 12) {
            return null;
        }
        DnsMessage message = new DnsMessage();
        message.header.id = buffer.getShort(start) & 0xFFFF;
        message.header.questionCount = buffer.getShort(start + 4) & 0xFFFF;
        int records = 0;
        // Answer, authority and additional counts, at offsets 6, 8 and 10, summed into one record
        // count.
        for (int i = 6; i < 12; i += 2) {
            records += buffer.getShort(start + i) & 0xFFFF;
        }
        int p = start + 12;
        // Worked case: a single question for a.com is 12 header bytes, then the name 1 a 3 com 0
        // ends at 19, and type and class take p to 23, which must equal the limit.
        for (int i = 0; i < message.header.questionCount + records; i++) {
            // name, type, class; a record adds ttl, data length and data
            p = skipName(buffer, p, end);
            if (p < 0) {
                return null;
            }
            p += 4;
            if (i >= message.header.questionCount) {
                // Checked before reading the data length at p+4, so that ttl and length lie within
                // the limit.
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
            // Top two bits set mark a two-byte compression pointer, which ends the name; the
            // pointer is not followed.
            if ((length & 0xC0) == 0xC0) {
                return p + 2 <= end ? p + 2 : -1;
            }
            // Lengths 64–191 carry the other two flag patterns and are not labels.
            if (length > 63) {
                return -1;
            }
            p += 1 + length;
        }
        return -1;
    }
}
