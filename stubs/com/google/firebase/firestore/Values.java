// Part of the Firestore stand-in (see FirebaseFirestore): how field values are stored, compared and
// ordered (whole numbers as Long, decimals as Double, times as Date; ordered by kind, then value).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {
    }

    /** The value as the store keeps it; a special FieldValue is resolved against the old value. */
    static Object write(Object value, Object old) {
        // This gives a Date at once, while Firestore stores a Timestamp set by the server and get
        // returns a Timestamp.
        if (value instanceof FieldValue.ServerTimestamp) return new Date();
        if (value instanceof FieldValue.ArrayUnion) {
            List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
            for (Object element : ((FieldValue.ArrayUnion) value).elements) {
                Object stored = write(element, null);
                if (!contains(list, stored)) list.add(stored);
            }
            return list;
        }
        if (value instanceof FieldValue.ArrayRemove) {
            List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
            for (Object element : ((FieldValue.ArrayRemove) value).elements) {
                Object removed = write(element, null);
                list.removeIf(item -> equal(item, removed));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) list.add(write(element, null));
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), write(entry.getValue(), null));
            }
            return map;
        }
        return value;
    }

    private static boolean contains(List<Object> list, Object value) {
        for (Object item : list) {
            if (equal(item, value)) return true;
        }
        return false;
    }

    private static int kind(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Date) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 5;
        return 6;
    }

    static boolean equal(Object a, Object b) {
        if (kind(a) != kind(b)) return false;
        return kind(a) < 5 ? compare(a, b) == 0 : a.equals(b);
    }

    static int compare(Object a, Object b) {
        int kind = kind(a);
        if (kind != kind(b)) return Integer.compare(kind, kind(b));
        switch (kind) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                // Double.compare puts NaN above every number, while Firestore sorts NaN below
                // them.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5:
                List<?> x = (List<?>) a;
                List<?> y = (List<?>) b;
                for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                    int c = compare(x.get(i), y.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(x.size(), y.size());
            default:
                return 0;
        }
    }
}
