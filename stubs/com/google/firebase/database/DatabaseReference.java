// Stand-in for the Realtime Database reference (see FirebaseDatabase): one location of the
// in-memory tree, to write, remove, push children under and read.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.append(path, FirebaseDatabase.split(pathString)));
    }

    /** A child location under a new unique, time-ordered key; nothing is written yet. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        List<Object> values = new ArrayList<>();
        values.add(value);
        return database.write(FirebaseDatabase.one(path), values);
    }

    /** Sets each value at its path (which may hold "/") below this location, all in one write. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        List<List<String>> paths = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            paths.add(FirebaseDatabase.append(path, FirebaseDatabase.split(entry.getKey())));
            values.add(entry.getValue());
        }
        return database.write(paths, values);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
