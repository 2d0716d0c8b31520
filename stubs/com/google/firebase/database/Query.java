// Stand-in for the Realtime Database query (see FirebaseDatabase): order by a child, a range of its
// values and the last N, over the children of one location; read once or through value listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderChild;
    private final Double start;
    private final Double end;
    private final Integer lastCount;

    Query(FirebaseDatabase database, List<String> path) {
        this(database, path, null, null, null, null);
    }

    private Query(FirebaseDatabase database, List<String> path, String orderChild, Double start, Double end,
                  Integer lastCount) {
        this.database = database;
        this.path = path;
        this.orderChild = orderChild;
        this.start = start;
        this.end = end;
        this.lastCount = lastCount;
    }

    /**
     * A second orderByChild call replaces the first here, where Firebase throws
     * IllegalArgumentException.
     */
    public Query orderByChild(String path) {
        return new Query(database, this.path, path, start, end, lastCount);
    }

    public Query startAt(double value) {
        return new Query(database, path, orderChild, value, end, lastCount);
    }

    public Query endAt(double value) {
        return new Query(database, path, orderChild, start, value, lastCount);
    }

    /**
     * The limit is not checked here, unlike Firebase, which throws IllegalArgumentException for a
     * limit of zero or less.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, orderChild, start, end, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        Object value = child.getValue();
        for (String key : FirebaseDatabase.split(orderChild)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /** The data at this location as the query sees it: its children ordered, ranged and limited. */
    DataSnapshot snapshot() {
        Object node = database.read(path);
        boolean plain = orderChild == null && start == null && end == null && lastCount == null;
        if (plain || !(node instanceof Map)) return new DataSnapshot(getRef(), node);
        @SuppressWarnings("unchecked")
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> DataSnapshot.KEY_ORDER.compare(a.getKey(), b.getKey());
        if (orderChild != null) {
            children.sort(((Comparator<Map.Entry<String, Object>>) (a, b) ->
                    DataSnapshot.compareValues(orderValue(a), orderValue(b))).thenComparing(byKey));
            children.removeIf(child -> (start != null && DataSnapshot.compareValues(orderValue(child), start) < 0)
                    || (end != null && DataSnapshot.compareValues(orderValue(child), end) > 0));
        }
        if (lastCount != null && children.size() > lastCount) {
            children = children.subList(children.size() - lastCount, children.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) result.put(child.getKey(), child.getValue());
        return new DataSnapshot(getRef(), result.isEmpty() ? null : result);
    }
}
