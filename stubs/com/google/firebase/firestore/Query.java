// Stand-in for Firestore's query (see FirebaseFirestore): filters, order, cursor and limit over one
// collection of the in-memory store, read through a snapshot listener.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Predicate<DocumentSnapshot>> filters;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final Long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collection) {
        this(firestore, collection, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, null);
    }

    private Query(FirebaseFirestore firestore, String collection, List<Predicate<DocumentSnapshot>> filters,
                  List<String> orderFields, List<Direction> orderDirections, Long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    private Query withFilter(Predicate<DocumentSnapshot> filter) {
        List<Predicate<DocumentSnapshot>> more = new ArrayList<>(filters);
        more.add(filter);
        return new Query(firestore, collection, more, orderFields, orderDirections, limit, startAfter);
    }

    public Query whereEqualTo(String field, Object value) {
        Object wanted = Values.write(value, null);
        // Field names are literal here, while Firestore reads dots as nested paths.
        return withFilter(doc -> doc.exists() && doc.fields.containsKey(field) && Values.equal(value(doc, field), wanted));
    }

    public Query whereEqualTo(FieldPath fieldPath, Object value) {
        return withFilter(doc -> doc.getId().equals(value));
    }

    public Query whereArrayContains(String field, Object value) {
        Object wanted = Values.write(value, null);
        return withFilter(doc -> {
            if (!(doc.get(field) instanceof List)) return false;
            for (Object element : (List<?>) doc.get(field)) {
                if (Values.equal(element, wanted)) return true;
            }
            return false;
        });
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collection, filters, fields, directions, limit, startAfter)
                .withFilter(doc -> doc.fields.containsKey(field));
    }

    /**
     * The limit is not checked here, unlike Firestore, which throws IllegalArgumentException
     * unless it is positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collection, filters, orderFields, orderDirections, limit, startAfter);
    }

    /** Starts after the given document's place in this query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collection, filters, orderFields, orderDirections, limit, snapshot);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(new FirebaseFirestore.Registration<QuerySnapshot>(listener) {
            @Override
            QuerySnapshot snapshot() {
                return run();
            }
        });
    }

    private static Object value(DocumentSnapshot doc, String field) {
        return FieldPath.DOCUMENT_ID.equals(field) ? doc.getId() : doc.get(field);
    }

    /** Documents compare by the ordered fields, then by id in the direction of the last one. */
    private Comparator<DocumentSnapshot> order() {
        return (a, b) -> {
            Direction last = Direction.ASCENDING;
            for (int i = 0; i < orderFields.size(); i++) {
                last = orderDirections.get(i);
                int c = Values.compare(value(a, orderFields.get(i)), value(b, orderFields.get(i)));
                if (c != 0) return last == Direction.DESCENDING ? -c : c;
            }
            int c = a.getId().compareTo(b.getId());
            return last == Direction.DESCENDING ? -c : c;
        };
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.documents(collection)) {
            boolean match = true;
            for (Predicate<DocumentSnapshot> filter : filters) {
                match = match && filter.test(doc);
            }
            if (match) matches.add(doc);
        }
        Comparator<DocumentSnapshot> order = order();
        matches.sort(order);
        if (startAfter != null) {
            matches.removeIf(doc -> order.compare(doc, startAfter) <= 0);
        }
        if (limit != null && matches.size() > limit) {
            matches = new ArrayList<>(matches.subList(0, limit.intValue()));
        }
        return new QuerySnapshot(matches);
    }
}
