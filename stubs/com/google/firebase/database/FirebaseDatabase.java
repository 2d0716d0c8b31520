// Stand-in for Firebase's Realtime Database client: a working in-memory tree, for running the app
// without Google's servers. One tree per running application (as each app process has its own
// client); writes complete at once and value listeners hear every change on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static Object owner;
    private static FirebaseDatabase instance;

    // The whole tree: a leaf (Long, Double, String, Boolean) or a TreeMap in key order; replaced
    // along the written path on every write, never changed in place, so snapshots can keep it.
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    public static synchronized FirebaseDatabase getInstance() {
        Object app = currentApplication();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Path characters are not checked here, unlike Firebase, which throws a DatabaseException for
     * a path with '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    /** A unique key of 20 characters: 8 of the time, then 12 random, counted up within one millisecond. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            int i = lastPushRandom.length - 1;
            while (i >= 0 && lastPushRandom[i] == 63) lastPushRandom[i--] = 0;
            if (i >= 0) lastPushRandom[i]++;
        } else {
            for (int i = 0; i < lastPushRandom.length; i++) lastPushRandom[i] = RANDOM.nextInt(64);
        }
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        return new String(key);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Writes each value (null removes) at its path, with one server time for all, then tells the listeners. */
    synchronized Task<Void> write(List<List<String>> paths, List<Object> values) {
        try {
            long now = System.currentTimeMillis();
            List<Object> nodes = new ArrayList<>();
            for (Object value : values) nodes.add(toNode(value, now));
            for (int i = 0; i < paths.size(); i++) {
                root = setAt(root, paths.get(i), 0, nodes.get(i));
            }
        } catch (DatabaseException e) {
            return Tasks.forException(e);
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.refresh();
        }
        return Tasks.forResult(null);
    }

    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        Map<String, Object> copy = new TreeMap<>(DataSnapshot.KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) copy.put((String) entry.getKey(), entry.getValue());
        }
        Object child = setAt(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** The value as the tree keeps it: maps and lists become key-ordered maps, whole numbers Long. */
    private static Object toNode(Object value, long now) {
        if (value == null) return null;
        if (ServerValue.TIMESTAMP.equals(value)) return now;
        if (value instanceof Map || value instanceof List) {
            Map<String, Object> map = new TreeMap<>(DataSnapshot.KEY_ORDER);
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) putNode(map, String.valueOf(i), list.get(i), now);
            } else {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putNode(map, String.valueOf(entry.getKey()), entry.getValue(), now);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof String || value instanceof Boolean) return value;
        // Unlike Firebase, which maps other objects through their getters and public fields, this
        // stub fails the write for any other class.
        throw new DatabaseException("Failed to parse node with class " + value.getClass());
    }

    private static void putNode(Map<String, Object> map, String key, Object value, long now) {
        Object node = toNode(value, now);
        if (node != null) map.put(key, node);
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        registration.refresh();
    }

    /** Removes the listener from every query at the given location. */
    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.query.path.equals(path)) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        volatile boolean active = true;
        private boolean delivered;
        private Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        void refresh() {
            DataSnapshot snapshot = query.snapshot();
            if (delivered && Objects.equals(last, snapshot.node)) return;
            delivered = true;
            last = snapshot.node;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) listener.onDataChange(snapshot);
            });
        }
    }

    static List<String> append(List<String> path, List<String> more) {
        List<String> joined = new ArrayList<>(path);
        joined.addAll(more);
        return joined;
    }

    static List<List<String>> one(List<String> path) {
        return new ArrayList<>(Arrays.asList(path));
    }
}
