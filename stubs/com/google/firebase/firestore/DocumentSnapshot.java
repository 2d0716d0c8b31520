// Stand-in for Firestore's document snapshot (see FirebaseFirestore): the fields of one document as
// they were when it was read.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {
    final DocumentReference reference;
    final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public String getId() {
        return reference.getId();
    }

    public boolean exists() {
        return fields != null;
    }

    public Object get(String field) {
        // A dot is not read as a nested path here, unlike Firestore.
        return fields == null ? null : fields.get(field);
    }

    /** The field as the given type; numbers convert between their kinds, anything else must match. */
    @SuppressWarnings("unchecked")
    public <T> T get(String field, Class<T> valueType) {
        Object value = get(field);
        if (value == null) return null;
        Class<?> type = valueType == boolean.class ? Boolean.class
                : valueType == long.class ? Long.class
                : valueType == int.class ? Integer.class
                : valueType == double.class ? Double.class : valueType;
        if (value instanceof Number && type == Long.class) return (T) Long.valueOf(((Number) value).longValue());
        // A Long outside the int range wraps here, while Firestore throws instead.
        if (value instanceof Number && type == Integer.class) return (T) Integer.valueOf(((Number) value).intValue());
        if (value instanceof Number && type == Double.class) return (T) Double.valueOf(((Number) value).doubleValue());
        if (!type.isInstance(value)) {
            throw new RuntimeException("Could not deserialize field " + field + ": " + value.getClass().getName()
                    + " is not a " + type.getName());
        }
        return (T) value;
    }

    public Long getLong(String field) {
        Number value = typed(field, Number.class);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = typed(field, Number.class);
        return value == null ? null : value.doubleValue();
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentSnapshot
                && getId().equals(((DocumentSnapshot) other).getId())
                && Objects.equals(fields, ((DocumentSnapshot) other).fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), fields);
    }
}
