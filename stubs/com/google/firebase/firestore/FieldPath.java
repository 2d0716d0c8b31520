// Stand-in for Firestore's field path (see FirebaseFirestore): only the document id path, for
// querying a collection by document id.
package com.google.firebase.firestore;

public final class FieldPath {
    static final String DOCUMENT_ID = "__name__";

    private FieldPath() {
    }

    public static FieldPath documentId() {
        return new FieldPath();
    }
}
