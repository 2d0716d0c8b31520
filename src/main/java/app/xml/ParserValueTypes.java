/*
 * Static helpers for parser diagnostics. valueTypeName turns a numeric code into a constant-style
 * name. describeWithPosition builds an error text that starts with the parser's current position.
 */
package app.xml;

import org.xmlpull.v1.XmlPullParser;

public final class ParserValueTypes {
    public static String valueTypeName(int what) {
        // Codes 1–12 map to names, and any other code returns the four-letter string "null", not a
        // null reference.
        return what == 1 ? "NULL_VALUE" : (what == 2 ? "BOOLEAN_VALUE" : (what == 3 ? "INTEGER_VALUE" : (what == 4 ? "DOUBLE_VALUE" : (what == 5 ? "TIMESTAMP_VALUE" : (what == 6 ? "STRING_VALUE" : (what == 7 ? "BYTES_VALUE" : (what == 8 ? "REFERENCE_VALUE" : (what == 9 ? "GEO_POINT_VALUE" : (what == 10 ? "ARRAY_VALUE" : (what == 11 ? "MAP_VALUE" : (what == 12 ? "VALUETYPE_NOT_SET" : "null")))))))))));
    }

    public static String describeWithPosition(XmlPullParser parser, StringBuilder builder, String message) {
        // Appends to the caller's builder, so anything already in it is part of the returned
        // string.
        builder.append(parser.getPositionDescription());
        builder.append(message);
        return builder.toString();
    }
}
