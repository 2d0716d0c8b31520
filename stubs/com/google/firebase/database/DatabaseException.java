// Stand-in for the Realtime Database exception (see FirebaseDatabase): a value it can't store, or a
// listener's error.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
