/*
 * Formats byte counts in binary units.
 */
package com.google.android.gms.internal;

import java.util.Locale;

/** Size text. */
public final class SizeFormat {

    /** A byte count as readable text: "512 B", "1.5 KB", "2.0 MB" (units of 1024). */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The index of the highest set bit divided by 10 picks the unit: 1536 has bit 10 highest,
        // giving unit 1, and 1536 / 1024 prints as 1.5 KB.
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10; // 1 = KB, 2 = MB, ...
        return String.format(Locale.getDefault(), "%.1f %cB", bytes / (double) (1L << (10 * unit)), "KMGTPE".charAt(unit - 1));
    }
}
