// Stand-in for com.google.firebase.firestore.DocumentChange (firebase-firestore is not served): one
// document that a query snapshot added, modified or removed since the listener's previous one.
package com.google.firebase.firestore;

/**
 * Has no getOldIndex or getNewIndex, unlike the Firestore SDK.
 */
public class DocumentChange {
    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
