// Stand-in for Firebase's Firestore client: a working in-memory store, for running the app without
// Google's servers. One store per running application (as each app process has its own client);
// writes complete at once and snapshot listeners hear every change on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static Object owner;
    private static FirebaseFirestore instance;

    // collection -> document id -> fields (each stored map is replaced, never changed, on a write)
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Registration<?>> registrations = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        Object app = currentApplication();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * The path is not checked here, unlike Firestore, which throws IllegalArgumentException when
     * it does not name a collection.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String collection, String id) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        return documents == null ? null : documents.get(id);
    }

    synchronized List<DocumentSnapshot> documents(String collection) {
        List<DocumentSnapshot> result = new ArrayList<>();
        Map<String, Map<String, Object>> documents = collections.get(collection);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                result.add(new DocumentSnapshot(new DocumentReference(this, collection, entry.getKey()), entry.getValue()));
            }
        }
        return result;
    }

    /** Writes (or with null, deletes) one document, then tells the listeners whose view changed. */
    synchronized Task<Void> write(String collection, String id, Map<String, Object> fields) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collection, documents);
        }
        if (fields == null) {
            documents.remove(id);
        } else {
            documents.put(id, fields);
        }
        for (Registration<?> registration : new ArrayList<>(registrations)) {
            registration.refresh();
        }
        return Tasks.forResult(null);
    }

    synchronized <T> ListenerRegistration listen(Registration<T> registration) {
        registrations.add(registration);
        registration.refresh();
        return () -> {
            synchronized (FirebaseFirestore.this) {
                registration.active = false;
                registrations.remove(registration);
            }
        };
    }

    /** One snapshot listener: it hears its first snapshot and then each one that differs. */
    abstract static class Registration<T> {
        private final EventListener<T> listener;
        volatile boolean active = true;
        private T last;

        Registration(EventListener<T> listener) {
            this.listener = listener;
        }

        abstract T snapshot();

        void refresh() {
            T snapshot = snapshot();
            if (last != null && last.equals(snapshot)) return;
            last = snapshot;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }
    }
}
