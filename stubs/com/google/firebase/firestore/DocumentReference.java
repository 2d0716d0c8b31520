// Stand-in for Firestore's document reference (see FirebaseFirestore): set, update, delete and read
// one document of the in-memory store, and listen to it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Replaces the whole document with the given fields. */
    public Task<Void> set(Object data) {
        synchronized (firestore) {
            Map<String, Object> fields = new LinkedHashMap<>();
            // This casts to Map, while Firestore also takes plain objects.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                fields.put((String) entry.getKey(), Values.write(entry.getValue(), null));
            }
            return firestore.write(collection, id, fields);
        }
    }

    /** Changes the given fields of an existing document; fails when there is no such document. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Object> old = firestore.read(collection, id);
            if (old == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "No document to update: " + collection + "/" + id, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            Map<String, Object> fields = new LinkedHashMap<>(old);
            // Keys are taken as whole names here, while Firestore splits update keys on dots into
            // nested paths.
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                fields.put(entry.getKey(), Values.write(entry.getValue(), old.get(entry.getKey())));
            }
            return firestore.write(collection, id, fields);
        }
    }

    public Task<Void> delete() {
        return firestore.write(collection, id, null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(new FirebaseFirestore.Registration<DocumentSnapshot>(listener) {
            @Override
            DocumentSnapshot snapshot() {
                return DocumentReference.this.snapshot();
            }
        });
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.read(collection, id));
    }
}
