package model;

import java.util.Locale;

/**
 * Writes a distance in kilometres the way the room screen does: two decimals, a zero fraction
 * dropped, then " km" (3.0 gives "3 km", 3.05 gives "3.05 km").
 */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    public static String format(double kilometres) {
        // Locale.US keeps a dot as the decimal separator, which the ".00" check below relies on.
        String text = String.format(Locale.US, "%.2f", kilometres);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text + " km";
    }
}
