/*
 * Stores headers as one flat array of alternating names and values copied from a builder's list,
 * so header i has its name at index 2i and its value at 2i+1. toString prints one "name: value"
 * line per pair, and valueAt reads a value by header position.
 */
package net.jalvovia;

import java.util.ArrayList;
import java.util.List;

public final class Headers {
    public final String[] namesAndValues;

    public Headers(HeadersBuilder builder) {
        // The array is filled at construction, so later additions to the builder's list do not
        // reach this object.
        namesAndValues = (String[])builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    public static final class HeadersBuilder {
        public final List<String> namesAndValues = new ArrayList(20);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // The header count is the array length halved and rounded down: ["Host", "a", "Accept",
        // "b"] gives two lines, and a trailing name with no value is not printed.
        for (int i = 0, size = namesAndValues.length / 2; i < size; i++) {

            String name;
            int index = i * 2;
            if (index >=0  && index < namesAndValues.length)name = namesAndValues[index];
            else name = null;
            result.append(name)
                    .append(": ")
                    .append(valueAt(i))
                    .append("\n");
        }
        return result.toString();
    }

    /** Returns the value at {@code position}, or null when out of range. */
    public String valueAt(int position) {
        // Position 1 maps to index 3; negative positions, or ones so large that position * 2 + 1
        // overflows to a negative number, fail the bounds test and give null.
        int index = position * 2 + 1;
        if (index >= 0 && index < namesAndValues.length)return namesAndValues[index];else return null;
    }
}
