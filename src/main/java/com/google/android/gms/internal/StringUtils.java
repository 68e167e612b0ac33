/*
 * Two small string helpers, one null-tolerant check and one that trims the last character.
 */
package com.google.android.gms.internal;

/** Text helpers. */
public final class StringUtils {

    /** True when the text is null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The text less its last character. */
    public static String dropLast(String text) {
        // Expects non-empty text: "ab" gives "a", while "" gives substring(0, -1), which throws.
        return text.substring(0, text.length() - 1);
    }
}
